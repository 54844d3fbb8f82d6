// Replacement for the framework's document publish/subscribe service (commands 0101-0108), written for this project.
package com.hs.frmwk.dm.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.log4j.Logger;

import com.hs.frmwk.dm.DocumentInfo;
import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.LongHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.store.EmptyHNetFileStore;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hrmi.ProxyBase;

/**
 * Publish/subscribe of documents, kept in memory for the life of the server: a publication name
 * holds domains, a domain holds documents (content in temporary files) and the subscribers that
 * acknowledged one of them. Return code 0 = done, 3000 = failure or unknown publication/document.
 */
public class DocumentPublishImpl extends ProxyBase {

	static Logger logger = Logger.getLogger(DocumentPublishImpl.class);

	private static final int RC_FAIL = 3000;

	/** publishName -> domain -> Domain */
	private static final Map publications = new TreeMap();
	private static final AtomicLong nextDocId = new AtomicLong(System.currentTimeMillis());
	private static final AtomicLong nextSubscriptionId = new AtomicLong(1);

	private static class Doc {
		String docId;
		File file;
		int flags;
		long time;
	}

	private static class Domain {
		final Map docs = new LinkedHashMap();
		final Set subscribers = new LinkedHashSet();
	}

	public DocumentPublishImpl() {
	}

	public void openSession(String name, ReturnCode rc, StringHolder session) {
		session.setValue(name + "-" + UUID.randomUUID());
		rc.setValue(0);
	}

	/** Receives the file that follows on the transport and publishes it under a new document id. */
	public void publish(String publishName, String domain, long length, HNetFile file, ReturnCode rc, DocumentInfo info) {
		try {
			File content = receive(file);
			Doc doc = new Doc();
			doc.docId = String.valueOf(nextDocId.incrementAndGet());
			doc.file = content;
			doc.time = System.currentTimeMillis();
			synchronized (publications) {
				domain(publishName, domain, true).docs.put(doc.docId, doc);
			}
			info.set(publishName, domain, doc.docId, content.length(), doc.time, 0);
			rc.setValue(0);
		} catch (Exception e) {
			logger.error("[DocumentPublishImpl.publish] " + publishName + "/" + domain, e);
			rc.setValue(RC_FAIL);
		}
	}

	/**
	 * Replaces the document's content from offset on with the received bytes (offset 0 replaces it
	 * all, and publishes the document under docId when it is new).
	 */
	public void republish(String publishName, String domain, String docId, int flags, long offset, long length,
			HNetFile file, ReturnCode rc, DocumentInfo info) {
		try {
			File received = receive(file);
			synchronized (publications) {
				Domain d = domain(publishName, domain, offset == 0);
				Doc doc = null == d ? null : (Doc) d.docs.get(docId);
				if (null == doc && offset == 0) {
					doc = new Doc();
					doc.docId = docId;
					d.docs.put(docId, doc);
				}
				if (null == doc || offset > (null == doc.file ? 0 : doc.file.length())) {
					received.delete();
					rc.setValue(RC_FAIL);
					return;
				}
				if (offset == 0) {
					if (null != doc.file) doc.file.delete();
					doc.file = received;
				} else {
					append(doc.file, offset, received);
					received.delete();
				}
				doc.flags = flags;
				doc.time = System.currentTimeMillis();
				info.set(publishName, domain, docId, doc.file.length(), doc.time, flags);
			}
			rc.setValue(0);
		} catch (Exception e) {
			logger.error("[DocumentPublishImpl.republish] " + publishName + "/" + domain + "/" + docId, e);
			rc.setValue(RC_FAIL);
		}
	}

	/** Names of the publications that start with publishName (all when it is null or empty). */
	public void getPublishNames(String publishName, ReturnCode rc, HNetMarshalArrayList names) {
		synchronized (publications) {
			for (Iterator it = publications.keySet().iterator(); it.hasNext(); ) {
				String name = (String) it.next();
				if (null == publishName || name.startsWith(publishName)) names.add(new StringHolder(name));
			}
		}
		rc.setValue(0);
	}

	/** Subscribers that acknowledged a document of the domain. */
	public void getSubscriptionNames(String publishName, String domain, ReturnCode rc, HNetMarshalArrayList names) {
		synchronized (publications) {
			Domain d = domain(publishName, domain, false);
			if (null == d) {
				rc.setValue(RC_FAIL);
				return;
			}
			for (Iterator it = d.subscribers.iterator(); it.hasNext(); ) names.add(new StringHolder((String) it.next()));
		}
		rc.setValue(0);
	}

	public void getPublishedDocumentInfos(String publishName, String domain, ReturnCode rc, HNetMarshalArrayList infos) {
		synchronized (publications) {
			Domain d = domain(publishName, domain, false);
			if (null == d) {
				rc.setValue(RC_FAIL);
				return;
			}
			for (Iterator it = d.docs.values().iterator(); it.hasNext(); ) {
				Doc doc = (Doc) it.next();
				DocumentInfo info = new DocumentInfo();
				info.set(publishName, domain, doc.docId, doc.file.length(), doc.time, doc.flags);
				infos.add(info);
			}
		}
		rc.setValue(0);
	}

	/** Hands the document (from offset on) to the file sent back; path is the subscriber's own target. */
	public void subscribeDocument(String publishName, String domain, String docId, String path, int flags, long offset,
			ReturnCode rc, LongHolder subscriptionId, HNetFile file) {
		file.setFileStore(new EmptyHNetFileStore());
		try {
			Doc doc;
			synchronized (publications) {
				Domain d = domain(publishName, domain, false);
				doc = null == d ? null : (Doc) d.docs.get(docId);
			}
			if (null == doc || offset < 0 || offset > doc.file.length()) {
				rc.setValue(RC_FAIL);
				return;
			}
			if (offset == 0) {
				file.setFileStore(new HNetFileStoreToFile(doc.file));
			} else {
				File tail = File.createTempFile("dmpart", ".tmp");
				tail.deleteOnExit();
				try (InputStream in = new FileInputStream(doc.file); OutputStream out = new FileOutputStream(tail)) {
					in.skipNBytes(offset);
					in.transferTo(out);
				}
				file.setFileStore(new HNetFileStoreToFile(tail));
				file.setDeleteAfterMarshal(true);
			}
			subscriptionId.setValue(nextSubscriptionId.getAndIncrement());
			rc.setValue(0);
		} catch (Exception e) {
			logger.error("[DocumentPublishImpl.subscribeDocument] " + publishName + "/" + domain + "/" + docId, e);
			rc.setValue(RC_FAIL);
		}
	}

	public void acknowledgeSubscription(String publishName, String domain, String docId, String subscriber, ReturnCode rc) {
		synchronized (publications) {
			Domain d = domain(publishName, domain, false);
			if (null == d || !d.docs.containsKey(docId)) {
				rc.setValue(RC_FAIL);
				return;
			}
			d.subscribers.add(subscriber);
		}
		rc.setValue(0);
	}

	private static Domain domain(String publishName, String domain, boolean create) {
		if (null == publishName) publishName = "";
		if (null == domain) domain = "";
		Map domains = (Map) publications.get(publishName);
		if (null == domains) {
			if (!create) return null;
			publications.put(publishName, domains = new TreeMap());
		}
		Domain d = (Domain) domains.get(domain);
		if (null == d && create) domains.put(domain, d = new Domain());
		return d;
	}

	private static File receive(HNetFile file) throws Exception {
		File content = File.createTempFile("dmdoc", ".tmp");
		content.deleteOnExit();
		file.setFileStore(new HNetFileStoreToFile(content));
		file.receive();
		return content;
	}

	private static void append(File target, long offset, File part) throws Exception {
		try (java.io.RandomAccessFile raf = new java.io.RandomAccessFile(target, "rw"); InputStream in = new FileInputStream(part)) {
			raf.setLength(offset);
			raf.seek(offset);
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) raf.write(buf, 0, n);
		}
	}
}
