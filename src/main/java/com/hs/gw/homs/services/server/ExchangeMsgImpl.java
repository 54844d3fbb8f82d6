/*
 * Both registration commands go through writeExchange: it checks the exchange ID, stores the data
 * that follows the parameters with receiveData, then inserts the row with status REGISTERED and
 * commits. OnGetExchangeDoc looks the row up and rebuilds the reply from the exchange directory
 * using readProperties and listDataFiles. OnNotifyExchange checks sender and receiver, replaces
 * the stored data and updates the status, committing only when every step returned 0. Each
 * database access takes its own TManagerIF and closes it in finally. Files are written before the
 * row is inserted, and a rollback does not remove them.
 */
package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hrmi.ProxyBase;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.service.idmgr.FName;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.xqueue.ExchangeInfo;
import com.hs.gw.xqueue.dao.ExchangeDAOIF;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Arrays;

import org.apache.log4j.Logger;

/**
 * 문서교환(Exchange System) 서비스 (commands 4820, 4822, 4823, 6502).
 *
 * A registration carries, after the ExchangeInfo, a list of properties (StringHolder of capacity
 * 1024, "name=value") and a list of files, both read from the raw input stream. They are kept in
 * FName.getExchangeDir(exchange ID) as the text file "properties" and the files "file.NNN"; the
 * row goes to table EXCHANGE.
 */
public class ExchangeMsgImpl extends ProxyBase {

	static Logger logger = Logger.getLogger(ExchangeMsgImpl.class);

	/**
	 * The capacity of every property StringHolder, used both for received properties and for the
	 * entries sent back.
	 */
	public static final int PROPERTY_LEN = 1024;
	public static final String PROPERTY_FILE = "properties";
	/**
	 * Data files are named with this prefix plus a three-digit index from pad; listDataFiles
	 * selects them by the same prefix.
	 */
	public static final String DATA_FILE_PREFIX = "file.";

	public ExchangeMsgImpl() {
	}

	/** 4820: 교환문서 등록. */
	public void OnRegisterExchangeDoc(ExchangeInfo info, HNetMarshalArrayList properties, HNetFileArrayList files,
			ReturnCode returnCode) {
		returnCode.setValue(writeExchange(info, properties, files, "OnRegisterExchangeDoc"));
	}

	/** 6502: 다른 서버가 보낸 교환문서를 이 서버에 기록한다(등록과 같은 형식). */
	public void writeExchangeNofityToOtherServer(ExchangeInfo info, HNetMarshalArrayList properties,
			HNetFileArrayList files, ReturnCode returnCode) {
		returnCode.setValue(writeExchange(info, properties, files, "writeExchangeNofityToOtherServer"));
	}

	/**
	 * 4822: 발신/수신/문서종류가 같은 가장 오래된 미수신 교환문서. docData 는 "EXCHANGEID=..", "SEQNO=..",
	 * "TITLE=.." 다음에 등록된 속성들, docFiles 는 등록된 파일들. 없으면 3202.
	 */
	public void OnGetExchangeDoc(HS_ID hsSenderID, HS_ID hsReceiverID, short sDocType, ReturnCode returnCode,
			HNetMarshalArrayList docData, HNetFileArrayList docFiles) {
		ExchangeInfo info = new ExchangeInfo();
		int rc = 0;
		// The lookup is read-only, so the connection is only closed, never committed.
		TManagerIF tm = TManagerFactory.getInstance();
		try {
			rc = getDAO().getRegisteredExchangeInfo(tm, hsSenderID, hsReceiverID, sDocType, info);
		} finally {
			tm.closeConnection();
		}
		// The directory is read only when the row was found; otherwise both output lists stay
		// empty.
		if (0 == rc) {
			File dir = new File(FName.getExchangeDir(info.hsExchangeID));
			// These three fixed entries always come first, followed by the stored property lines
			// in file order.
			docData.add(new StringHolder("EXCHANGEID=" + info.hsExchangeID, PROPERTY_LEN));
			docData.add(new StringHolder("SEQNO=" + info.nSeqNo, PROPERTY_LEN));
			docData.add(new StringHolder("TITLE=" + info.szTitle, PROPERTY_LEN));
			// The code from readProperties replaces the lookup code; a missing properties file
			// still gives 0.
			rc = readProperties(dir, docData);
			// The files come back sorted, so file.000, file.001 and so on keep their registration
			// order.
			File[] files = listDataFiles(dir);
			for (int i = 0; i < files.length; i++)
				docFiles.add(new HNetFile(new HNetFileStoreToFile(files[i])));
		}
		if (0 != rc)
			logger.error("[ExchangeMsgImpl.OnGetExchangeDoc()] rc(" + rc + ") sender=" + hsSenderID + " receiver="
					+ hsReceiverID + " docType=" + sDocType);
		returnCode.setValue(rc);
	}

	/**
	 * 4823: 교환문서 처리상태 통보. seqNo 의 교환문서(발신/수신이 맞아야 함) 상태를 바꾸고, 함께 온 속성과
	 * 파일이 있으면 그 교환문서의 자료를 바꾼다.
	 */
	public void OnNotifyExchange(int nSeqNo, HS_ID hsSenderID, HS_ID hsReceiverID, int nStatus,
			HNetMarshalArrayList docData, HNetFileArrayList docFiles, ReturnCode returnCode) {
		ExchangeInfo info = new ExchangeInfo();
		TManagerIF tm = TManagerFactory.getInstance();
		int rc = 0;
		try {
			rc = getDAO().getExchangeInfoBySeqNo(tm, nSeqNo, info);
			// A row whose sender or receiver differs from the request gets 3202 before anything is
			// written.
			if (0 == rc && (!info.hsSenderID.equals(hsSenderID) || !info.hsReceiverID.equals(hsReceiverID)))
				rc = 3202;
			if (0 == rc)
				rc = receiveData(FName.getExchangeDir(info.hsExchangeID), docData, docFiles);
			if (0 == rc)
				rc = getDAO().updateStatus(tm, nSeqNo, nStatus);
			// The commit result becomes rc, so a failed commit is reported like any other step.
			if (0 == rc)
				rc = tm.exeTransaction();
			else
				tm.rollback();
		} finally {
			tm.closeConnection();
		}
		if (0 != rc)
			logger.error("[ExchangeMsgImpl.OnNotifyExchange()] rc(" + rc + ") seqNo=" + nSeqNo);
		returnCode.setValue(rc);
	}

	private static ExchangeDAOIF getDAO() {
		return DAOFactory.getDAOFactory().getExchangeDAO();
	}

	private int writeExchange(ExchangeInfo info, HNetMarshalArrayList properties, HNetFileArrayList files,
			String szMethod) {
		// Null info or a null ID returns 3000 before the stream is read or any row is written.
		if (null == info || info.hsExchangeID.isNullID()) {
			logger.error("[ExchangeMsgImpl." + szMethod + "()] no exchange ID");
			return 3000;
		}
		if (logger.isDebugEnabled())
			logger.debug("[ExchangeMsgImpl." + szMethod + "()] " + info);

		// The stream data is stored first; if that fails, no row is inserted.
		int rc = receiveData(FName.getExchangeDir(info.hsExchangeID), properties, files);
		if (0 != rc)
			return rc;
		// The status is always set to REGISTERED, whatever value the caller sent.
		info.nStatus = ExchangeInfo.STATUS_REGISTERED;
		TManagerIF tm = TManagerFactory.getInstance();
		try {
			rc = getDAO().insert(tm, info);
			if (0 == rc)
				rc = tm.exeTransaction();
			else
				tm.rollback();
		} finally {
			tm.closeConnection();
		}
		if (0 != rc)
			logger.error("[ExchangeMsgImpl." + szMethod + "()] rc(" + rc + ") " + info);
		return rc;
	}

	/**
	 * Reads the property list and the file list that follow the parameters on the input stream
	 * and stores them in szDir. An empty property list or file list leaves the stored one as it is.
	 */
	private int receiveData(String szDir, HNetMarshalArrayList properties, HNetFileArrayList files) {
		// The property list and then the file list follow the parameters on the raw stream, so
		// they must be read in that order.
		InputStream in = getTransport().getInputStream();
		File dir = new File(szDir);

		// The count is read first, and that many empty holders of PROPERTY_LEN are added so
		// unmarshal has targets to fill.
		int nCount = properties.unmarshalItemCount(in);
		for (int i = 0; i < nCount; i++)
			properties.add(new StringHolder(PROPERTY_LEN));
		if (nCount > 0) {
			properties.unmarshal(in);
			PrintWriter writer = null;
			try {
				// The file is overwritten in UTF-8 with one property per line, matching how
				// readProperties reads it back.
				writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(dir, PROPERTY_FILE)), "UTF-8"));
				for (int i = 0; i < properties.size(); i++)
					writer.println(((StringHolder) properties.get(i)).getValue());
				// PrintWriter does not throw on write errors, so checkError is the only sign of
				// one; it maps to 1003.
				if (writer.checkError())
					return 1003;
			} catch (IOException e) {
				logger.error("[ExchangeMsgImpl.receiveData()] Cannot write properties in " + szDir, e);
				return 1000;
			} finally {
				if (null != writer)
					writer.close();
			}
		}

		nCount = files.unmarshalItemCount(in);
		if (nCount > 0) {
			// Old data files are deleted only when new files arrive, so a notify without files
			// keeps the existing set.
			File[] old = listDataFiles(dir);
			for (int i = 0; i < old.length; i++)
				old[i].delete();
			for (int i = 0; i < nCount; i++)
				files.add(new HNetFile(new HNetFileStoreToFile(new File(dir, DATA_FILE_PREFIX + pad(i)))));
			files.unmarshal(in);
		}
		return 0;
	}

	/**
	 * Left-pads to three digits: 7 gives "00" + "7" = "007", and 1234 gives substring(3) = "" +
	 * "1234".
	 */
	private static String pad(int i) {
		String s = String.valueOf(i);
		return "000".substring(Math.min(3, s.length())) + s;
	}

	private static File[] listDataFiles(File dir) {
		// listFiles returns null when the directory is missing or is not a directory; that case
		// becomes an empty array.
		File[] files = dir.listFiles();
		if (null == files)
			return new File[0];
		int n = 0;
		for (int i = 0; i < files.length; i++) {
			// Matching entries are moved to the front of the same array, and only the first n are
			// copied out.
			if (files[i].isFile() && files[i].getName().startsWith(DATA_FILE_PREFIX))
				files[n++] = files[i];
		}
		File[] result = new File[n];
		System.arraycopy(files, 0, result, 0, n);
		// Because the names are padded, sorting by path matches numeric order for indexes 0 to
		// 999.
		Arrays.sort(result);
		return result;
	}

	private static int readProperties(File dir, HNetMarshalArrayList docData) {
		File file = new File(dir, PROPERTY_FILE);
		// A registration without properties has no file, and that still counts as success.
		if (!file.isFile())
			return 0;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			String szLine;
			while (null != (szLine = reader.readLine()))
				docData.add(new StringHolder(szLine, PROPERTY_LEN));
			return 0;
		} catch (IOException e) {
			logger.error("[ExchangeMsgImpl.readProperties()] Cannot read " + file, e);
			return 1002;
		} finally {
			if (null != reader) {
				try {
					// A failure on close is ignored, since every line has already been added to
					// docData.
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
