/*
 * Reads, edits and writes HOX XML documents through the framework DOM parser and serializer. A
 * typical flow gets a file path from TManagerIF (getHoxPath or getTempHoxFilePath), parses it with
 * getDomRoot, finds elements under /hox by XPath (sign cells, comments, docInfo IDs, objectID
 * entries), changes them in memory and saves with writeHox. writeHox wraps comment text in CDATA
 * before serializing as UTF-8. Methods that take a path parse, modify and write the file
 * themselves; methods that take an Element root only change that tree, so the caller must write
 * it. Most failures become TaskFailException with a numeric code, and the only shared state is the
 * logger.
 */
package com.hs.gw.appr.bizproc;

import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.xml.dom.Element;
import com.hs.frmwk.xml.dom.ElementImpl;
import com.hs.frmwk.xml.dom.Parser;
import com.hs.frmwk.xml.dom.ParserImpl;
import com.hs.frmwk.xml.dom.Serializer;
import com.hs.frmwk.xml.dom.SerializerImpl;
import com.hs.frmwk.xml.dom.util.XPathUtil;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.send.dao.SendFindDAOIF;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class HoxDomUtil {
	/**
	 * Shared by every static method; debug messages are built only inside isDebugEnabled checks,
	 * so string building is skipped when debug is off.
	 */
	static Logger logger = Logger.getLogger(HoxDomUtil.class);

	/**
	 * The path comes back through the StringHolder out-parameter and is valid only after openFile
	 * reports success.
	 */
	public static String getHoxPath(TManagerIF tm, HS_ID apprId) {
		StringHolder hoxPathHolder = new StringHolder();
		int rc = tm.openFile(2, 2, 2, 0,
				apprId, hoxPathHolder);
		if (GWConstants.isFail(rc)) {
			// The first argument set failed, so openFile is tried once more with a different set;
			// TaskFailException 1001 is thrown only if both attempts fail.
			rc = tm.openFile(1, 1, 2, 0,
					apprId, hoxPathHolder);
			if (GWConstants.isFail(rc)) {
				throw new TaskFailException(1001, new StringBuffer("open hox file : ")
						.append(apprId).toString());
			}
		}

		return hoxPathHolder.getValue();
	}

	/**
	 * Parses both files, copies the sign data from the named source cell into the named target
	 * cell, and rewrites only the target file; the source file is read but never written.
	 */
	public static void mergeSign(String sourceHoxPath, String sourceSignCell, String targetHoxPath,
			String targetSignCell) {

		if (logger.isDebugEnabled()) {
			logger.debug("[HoxUtil] mergeSign Start");
		}

		FileInputStream fis = null;
		BufferedInputStream bis = null;

		try {
			Parser sourceParser = new ParserImpl();

			fis = new FileInputStream(sourceHoxPath);
			bis = new BufferedInputStream(fis);

			sourceParser.parse(bis, "utf-8");

			Element sourceRoot = sourceParser.getDocumentElement();

			// The target goes through getDomRoot, so a missing target file fails with code 1002,
			// while a failure opening the source is an IOException mapped to 1001 below.
			Element targetRoot = getDomRoot(targetHoxPath);

			Element sourceSign = getSignCell(sourceRoot, sourceSignCell);
			Element targetSign = getSignCell(targetRoot, targetSignCell);

			// A missing cell on either side is not an error: nothing is merged or written, and one
			// debug line names each missing cell.
			if ((sourceSign == null) || (targetSign == null)) {
				StringBuffer log = new StringBuffer("[HoxUtil] ");

				if (sourceSign == null) {
					log.append(" Source SingCell ").append(sourceSignCell).append(" not found..");
				}
				if (targetSign == null) {
					log.append(" Target SignCell ").append(targetSignCell).append(" not found..");
				}
				logger.debug(log.toString());
			}
			else {
				mergeSignCell(targetSign, sourceSign);
				// Writing only in this branch leaves the target file byte-for-byte untouched
				// whenever a cell was not found.
				writeHox(targetHoxPath, targetRoot);
			}
		}
		catch (IOException e) {
			throw new TaskFailException(1001, e);
		}
		finally {
			// The buffered stream is closed before the file stream, and close errors are only
			// logged so they cannot hide an earlier exception.
			if (null != bis) {
				try {
					bis.close();
				}
				catch (Exception e) {
					logger.error("bis.close() error");
				}
			}

			if (null != fis) {
				try {
					fis.close();
				}
				catch (Exception e) {
					logger.error("fis.close() error");
				}
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[HoxUtil] mergeSign End");
		}

	}

	/**
	 * Same merge as the path-based overload but entirely in memory: targetRoot is changed in place
	 * and returned as the same object, and nothing is written.
	 */
	public static Element mergeSign(Element sourceRoot, String sourceSignCell, Element targetRoot, String targetSignCell) {

		if (logger.isDebugEnabled()) {
			logger.debug("[HoxUtil] mergeSign Start");
		}

		Element sourceSign = getSignCell(sourceRoot, sourceSignCell);
		Element targetSign = getSignCell(targetRoot, targetSignCell);

		if ((sourceSign == null) || (targetSign == null)) {
			StringBuffer log = new StringBuffer("[HoxUtil] ");

			if (sourceSign == null) {
				log.append(" Source SingCell ").append(sourceSignCell).append(" not found..");
			}
			if (targetSign == null) {
				log.append(" Target SignCell ").append(targetSignCell).append(" not found..");
			}
			logger.debug(log.toString());
		}
		else {
			mergeSignCell(targetSign, sourceSign);
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[HoxUtil] mergeSign End");
		}

		return targetRoot;
	}

	/**
	 * The roles swap here: the cell found in sourceRoot receives the data (it is the target of
	 * mergeSignCell) and signCell supplies it, so sourceRoot is what changes and is returned; if
	 * no cell named sourceSignCell exists, sourceRoot comes back unchanged.
	 */
	public static Element mergeSign(Element sourceRoot, String sourceSignCell, Element signCell) {

		Element sourceSign = getSignCell(sourceRoot, sourceSignCell);

		if (sourceSign != null) {
			mergeSignCell(sourceSign, signCell);
		}

		return sourceRoot;
	}

	/**
	 * 지정한 name으로 등록된 signCell Element를 반환한다.
	 * 
	 * @param root
	 * @param name
	 * @return
	 */
	public static Element getSignCell(Element root, String name) {
		// Cells are matched by the trimmed text of their cellName child against name with an
		// exact, case-sensitive comparison; name must not be null.
		String xPath = "/hox/clientInfo/cellInfo/cell", cellName = "cellName";

		Element[] suspects = XPathUtil.selectElements(root, xPath);

		// A null selection is treated as an XPath failure and throws, while an empty array just
		// falls through to the null return below.
		if (suspects == null) {
			throw new TaskFailException(1013, new StringBuffer(
					"XPath error!! xpath = ").append(xPath).toString());
		}

		// The first matching cell in document order wins, so a duplicate cellName later in the
		// document is never returned.
		for (int i = 0; i < suspects.length; i++) {
			if (name.equals(suspects[i].getChild(cellName).getText().trim())) {
				return suspects[i];
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer("[HoxDomUtil] signcell does not exist.. cell name ")
					.append(name).toString());
		}

		return null;
	}

	/**
	 * Moves the source cell's signCell/WMF and, when present, signCell/addText into the target
	 * cell's signCell, replacing same-named children there; the source elements themselves are
	 * passed to addChild, no copy is made here.
	 */
	public static void mergeSignCell(Element target, Element source) {

		if (logger.isDebugEnabled()) {
			logger.debug("[HoxDomUtil.mergeSignCell] START");
		}
		String signCellName = "signCell", wmfName = "WMF";

		Element signCell = null, sourceWmfCell = null, targetCellElement = null, targetWmfCell = null;
		try {
			signCell = source.getChild(signCellName);
			// If the source has no signCell child, signCell is null and this call throws; the
			// catch logs every element gathered so far and rethrows as TaskFailException 1014.
			sourceWmfCell = signCell.getChild(wmfName);

			targetCellElement = target.getChild(signCellName);

			// A target cell that has never been signed gets a fresh signCell so the WMF and
			// addText have somewhere to go.
			if (targetCellElement == null) {
				targetCellElement = new ElementImpl(signCellName);
				target.addChild(targetCellElement);
			}

			// addText is optional: the target's addText is replaced only when the source has one,
			// otherwise the target keeps its existing addText.
			Element sourceAddTextCell = signCell.getChild("addText");
			if (null != sourceAddTextCell) {
				Element targetAddTextCell = targetCellElement.getChild("addText");
				if (null != targetAddTextCell) {
					targetCellElement.removeChild(targetAddTextCell);
				}
				targetCellElement.addChild(sourceAddTextCell);
			}

			// Unlike addText, the WMF is always replaced; removing the old one first keeps the
			// target signCell at one WMF child.
			targetWmfCell = targetCellElement.getChild(wmfName);

			if (targetWmfCell != null) {
				targetCellElement.removeChild(targetWmfCell);
			}
			targetCellElement.addChild(sourceWmfCell);
		}
		catch (Exception e) {
			// Log Exception
			EL.DisplayErrorCode(
					1014,
					new StringBuffer("exception occured while merge sign cell, signCell:")
							.append(signCell).append("/sourceWmfCell").append(sourceWmfCell)
							.append("/targetCellElement").append(targetCellElement)
							.append("/targetWmfCell").append(targetWmfCell).toString(),
					"[HoxDomUtil.mergeSignCell]", e);
			throw new TaskFailException(1014, e);
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[HoxDomUtil.mergeSignCell] END");
		}
	}

	/**
	 * 감사 번호(/hox/docInfo/audit/number) Element를 반환한다.
	 * 
	 * @param root
	 * @return
	 */
	public static Element getAuditNoElement(Element root) {
		// Unlike getSignCell, a missing element throws TaskFailException 1013 instead of returning
		// null, so callers may use the result directly.
		String xPath = "/hox/docInfo/audit/number";

		Element element = XPathUtil.selectSingleElement(root, xPath);

		if (element == null) {
			throw new TaskFailException(1013, new StringBuffer(
					"XPath search failed. xpath : ").append(xPath).toString());
		}

		return element;
	}

	/**
	 * Serializes root to fileName as UTF-8, first rewriting every comment text element in the
	 * caller's tree; the tree is changed in place, so a second call on the same tree wraps the
	 * already wrapped text again.
	 */
	public static void writeHox(String fileName, Element root) {

		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer("[HoxDomUtil.writeHox] START, writing hox to ")
					.append(fileName).toString());
		}

		// writer
		Writer writer = null;

		FileOutputStream fos = null;
		OutputStreamWriter osw = null;

		try {

			// comment의 <text>는 xmlns를 비우고 내용을 CDATA로 감싼다.
			ArrayList list = new ArrayList();

			// Matching elements are collected into list and processed before the file is opened,
			// so a selection problem cannot leave a truncated file behind.
			XPathUtil.selectAllElements(root, "/hox/clientInfo/comment/text", list);

			Element text = null;

			int iEnd = list.size();

			for (int i = 0; i < iEnd; i++) {
				text = (Element) list.get(i);

				// An empty xmlns is set and the text is wrapped in CDATA; any "]]>" inside is
				// split across two sections, e.g. "a]]>b" becomes "<![CDATA[a]]]]><![CDATA[>b]]>",
				// so the section cannot end early.
				text.setAttribute("xmlns", "");
				text.setText(new StringBuffer().append("<![CDATA[").append(text.getText().replace("]]>", "]]]]><![CDATA[>"))
						.append("]]>").toString());

				if (logger.isDebugEnabled()) {
					logger.debug(new StringBuffer().append("[HoxDomUtil.writeHox] text = ").append(
							text.getText()).toString());
				}
			}

			// Opening the stream truncates the existing file; the writer encoding and the
			// serializer's declared encoding are both UTF-8 so the bytes match the XML
			// declaration.
			fos = new FileOutputStream(fileName);
			osw = new OutputStreamWriter(fos, "UTF8");

			writer = new BufferedWriter(osw);

			Serializer hoxSerializer = new SerializerImpl();

			hoxSerializer.setEncoding("utf-8");
			hoxSerializer.serialize(writer, root);
		}
		catch (IOException e) {
			logger.error("[HoxDomUtil] Exception occured while writing Hox.");
			throw new TaskFailException(1003, e);
		}
		finally {
			// Closing the outermost writer first flushes buffered text down to the file; unlike
			// the readers, a close failure here is rethrown as 1003 because unflushed output means
			// a damaged file.
			try {
				if (writer != null) {
					writer.close();
				}

				if (osw != null)
					osw.close();

				if (fos != null)
					fos.close();

			}
			catch (IOException ex) {
				logger.error("[HoxDomUtil] Exception occured while closing writer.");
				throw new TaskFailException(1003, ex);
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[HoxDomUtil.writeHox] END");
		}

	}

	/**
	 * Parses the file as UTF-8 and returns its document element; a missing file becomes
	 * TaskFailException 1002, and the streams are closed before the root is returned.
	 */
	public static Element getDomRoot(String hoxPath) {
		Parser targetParser = new ParserImpl();

		FileInputStream fis = null;
		BufferedInputStream bis = null;

		try {
			File file = new File(hoxPath);
			fis = new FileInputStream(file);
			bis = new BufferedInputStream(fis);

			targetParser.parse(bis, "utf-8");
		}
		catch (FileNotFoundException e) {
			throw new TaskFailException(1002, e);
		}
		finally {
			if (null != bis) {
				try {
					bis.close();
				}
				catch (Exception e) {
					logger.error("bis.close() error");
				}
			}

			if (null != fis) {
				try {
					fis.close();
				}
				catch (Exception e) {
					logger.error("fis.close() error");
				}
			}
		}

		return targetParser.getDocumentElement();
	}

	/**
	 * Temp HOX 파일 위치를 TManager 서버로부터 구한다
	 * 
	 * @param tm
	 * @param apprId
	 * @return
	 */
	public static String getTempHoxFilePath(TManagerIF tm, HS_ID apprId) {
		// Makes a single openFile call with its own argument set and no retry; any nonzero rc
		// throws 1001, rather than the GWConstants.isFail test used in getHoxPath.
		StringHolder originalFilePath = new StringHolder();
		int rc = tm.openFile(2, 1,
				2, 0, apprId, originalFilePath);

		if (rc != 0) {
			throw new TaskFailException(1001, new StringBuffer(
					"open hox file : ").append(apprId).toString());
		}

		return originalFilePath.getValue();
	}

	/**
	 * 문서번호를 새로운 값으로 변경한다
	 * 
	 * @param hoxPath
	 *            String
	 * @param hsApprID
	 *            HS_ID
	 */
	public static void replaceApprID(String hoxPath, HS_ID hsApprID) {

		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer("[HoxDomUtil] modifyApprID start hoxPath:").append(
					hoxPath).append(", hsApprID:").append(hsApprID.toString()).toString());
		}

		// Parse, set and write back to the same path: the file is rewritten with the new
		// /hox/docInfo/apprID text, and writeHox also re-wraps comment text along the way.
		Element originalHoxDomRoot = getDomRoot(hoxPath);

		if (originalHoxDomRoot == null) {
			throw new TaskFailException(1013, new StringBuffer(
					"[HoxDomUtil] modifyHox @ can not parse hox : ").append(hsApprID.toString())
					.toString());
		}

		String xPath = "/hox/docInfo/apprID";

		Element suspects = XPathUtil.selectSingleElement(originalHoxDomRoot, xPath);

		if (suspects == null) {
			throw new TaskFailException(1013, new StringBuffer(
					"XPath error!! xpath = ").append(xPath).toString());
		}

		suspects.setText(hsApprID.toString());
		writeHox(hoxPath, originalHoxDomRoot);

		if (logger.isDebugEnabled()) {
			logger.debug("[HoxDomUtil] modifyApprID end");
		}
	}

	/**
	 * Formats the sign date and writes it into matching participants, then rewrites the file; any
	 * exception is caught and its stack trace printed, and the method returns normally either way.
	 */
	public static void replaceParticipantSignDate(String hoxPath, HS_ID hsApprID, HS_ID hsUserID,
			HDDate signDate) {

		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer("[HoxDomUtil] replaceParticipantSignDate start hoxPath:")
					.append(hoxPath).append(", hsApprID:").append(hsApprID.toString()).toString());
		}
		String xPath = "/hox/approvalFlow/participant";

		try {
			Element srcHoxRoot = getDomRoot(hoxPath);
			String dateStr = signDate.toString("YYYY-MM-DDTHH24:MI:SS");
			Element[] elements = XPathUtil.selectElements(srcHoxRoot, xPath);

			String approvalType;
			// The date is formatted once and set on the participant of type user_hooyul whose ID is
			// the given user's.
			for (int i = 0; i < elements.length; i++) {
				// Every participant needs approvalType, ID and date children; unlike the cell
				// lookups, these texts are compared without trimming.
				approvalType = elements[i].getChild("approvalType").getText();
				if ("user_hooyul".equals(approvalType)) {
					if (hsUserID.toString().equals(elements[i].getChild("ID").getText())) {
						elements[i].getChild("date").setText(dateStr);
					}
				}

			}
			// The file is rewritten even when no participant matched.
			writeHox(hoxPath, srcHoxRoot);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[HoxDomUtil] replaceParticipantSignDate end");
		}
	}

	/**
	 * objectID를 새로운 apprID 기준 값으로 변경한다.
	 * 
	 * @param hoxPath
	 *            String
	 * @param apprID
	 *            String
	 */
	public static void replaceObjectID(String hoxPath, String apprID) {

		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer("[HoxDomUtil] modifyObjectID start hoxPath:").append(
					hoxPath).append(", hsApprID:").append(apprID).toString());
		}

		// Rebuilds every objectID's ID from apprID, then rewrites the file; when the selection is
		// null nothing is written.
		Element originalHoxDomRoot = getDomRoot(hoxPath);

		if (originalHoxDomRoot == null) {
			throw new TaskFailException(1013, new StringBuffer(
					"[HoxDomUtil] modifyHox @ can not parse hox : ").append(apprID.toString())
					.toString());
		}

		String xPath = "/hox/docInfo/objectIDList/objectID", cellName = "ID";

		Element suspects[] = XPathUtil.selectElements(originalHoxDomRoot, xPath);

		if (suspects != null) {
			String newObjectID = "";

			// Counter shared by attachment and unrecognised types in document order: the first
			// such entry ends in 51, the next in 52, and so on.
			int attachNum = 51;

			for (int i = 0; i < suspects.length; i++) {
				// Each objectID must carry a type attribute, since the comparison is made on its
				// returned value.
				if (suspects[i].getAttribute("type").equals("objectidtype_summary")) {
					// Summary and history IDs keep the first 19 characters of apprID plus one
					// digit, e.g. 19 characters plus "3"; apprID shorter than 19 characters makes
					// substring throw.
					newObjectID = apprID.substring(0, 19) + "3";
				}
				else if (suspects[i].getAttribute("type").equals("objectidtype_history")) {
					newObjectID = apprID.substring(0, 19) + "5";
				}
				else if (suspects[i].getAttribute("type").equals("objectidtype_attach")) {
					// Attachment IDs keep only 18 characters so the two-digit counter lands in the
					// last two positions, e.g. 18 characters plus "51".
					newObjectID = apprID.substring(0, 18) + attachNum++;
				}
				else {
					newObjectID = apprID.substring(0, 18) + attachNum++;
				}

				if (logger.isDebugEnabled()) {
					logger.debug(new StringBuffer("[HoxDomUtil] i:").append(i).append(">>oldObjectID=")
							.append(suspects[i].getChild(cellName).getText().trim()).append(
									", newObjectID=").append(newObjectID).toString());
				}

				suspects[i].getChild(cellName).setText(newObjectID);
			}
			writeHox(hoxPath, originalHoxDomRoot);
		}
		else {
			if (logger.isDebugEnabled()) {
				logger.debug("[HoxDomUtil] modifyObjectID objectID is null");
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[HoxDomUtil] modifyObjectID end");
		}
	}

	/**
	 * Builds a new objectID from the first 18 characters of apprID and characters 18 and 19 of the
	 * old ID, keeping the old two-digit suffix; e.g. an old ID ending in "52" keeps "52". An empty
	 * old ID yields null, and an old ID shorter than 20 characters makes substring throw.
	 */
	private static String replaceApprID(String oldObjectID, String apprID) {
		if (oldObjectID.length() > 0) {
			return apprID.substring(0, 18) + oldObjectID.substring(18, 20);
		}
		else {
			return null;
		}
	}

	/**
	 * 지정한 사용자에 대한 commentCell Element를 반환한다. null이면 가장 최신 commentCell을 반환한다.
	 * 
	 * @param root
	 * @param signerId
	 * @return
	 */
	public static Element getCommentCells(Element root, String signerId) {
		String xPath = "/hox/clientInfo/comment", cellName = "userID";

		// Comments are searched from last to first, so the latest comment by signerId decides the
		// result.
		Element[] suspects = XPathUtil.selectElements(root, xPath);

		if ((suspects == null) || (suspects.length == 0)) {
			return null;
		}
		else {
			// signerId == null 이면 가장 최신 commentCell을 반환한다.
			if (signerId == null) {
				return suspects[suspects.length - 1];
			}

			for (int i = suspects.length - 1; i >= 0; i--) {
				if (signerId.equals(suspects[i].getChild(cellName).getText().trim())) {
					// That latest comment is returned only if its type is comment_type_normal;
					// otherwise null is returned at once, even if an earlier comment by the same
					// user is normal.
					if ("comment_type_normal".equals(suspects[i].getAttribute("type")
							.trim())) {
						return suspects[i];
					}
					else {
						return null;
					}
				}
			}

			return null;
		}

	}

	/**
	 * 전체 commentcell을 userID별 맵으로 반환한다
	 * 
	 * @param root
	 * @return
	 */
	public static HashMap getAllCommentCells(Element root) {
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append(
					"[HoxDomUtil.getAllCommentCells] START").toString());
		}

		// Returns null rather than an empty map when there are no comments, so callers must test
		// for null.
		String xPath = "/hox/clientInfo/comment";
		String userID = null;
		HashMap result;
		Element[] comments = XPathUtil.selectElements(root, xPath);

		if ((comments == null) || (0 == comments.length)) {
			if (logger.isDebugEnabled()) {
				logger.debug(new StringBuffer().append(
						"[HoxDomUtil.getAllCommentCells] END, return null").toString());
			}
			return null;
		}
		else {
			result = new HashMap(comments.length);
			for (int i = 0; i < comments.length; ++i) {
				userID = comments[i].getChild("userID").getText().trim();

				if (logger.isDebugEnabled()) {
					logger.debug(new StringBuffer().append(
							"[HoxDomUtil.getAllCommentCells] userID = ").append(userID).toString());
				}

				// A later comment by the same userID overwrites an earlier one, so the map holds
				// each user's last comment in document order.
				result.put(userID, comments[i]);
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append(
					"[HoxDomUtil.getAllCommentCells] END, result.size() = ")
					.append(result.size()).toString());
		}

		return result;
	}

	/**
	 * <clientInfo> Element를 반환한다.
	 * 
	 * @param root
	 * @return
	 */
	public static Element getClientInfoCell(Element root) {
		String xPath = "/hox/clientInfo";

		// Throws TaskFailException 1013 when clientInfo is absent instead of returning null.
		Element element = XPathUtil.selectSingleElement(root, xPath);

		if (element == null) {
			throw new TaskFailException(1013, new StringBuffer(
					"XPath search failed. xpath : ").append(xPath).toString());
		}

		return element;
	}

	/**
	 * orgApprID를 새로운 값으로 변경한다
	 * 
	 * @param originalHoxDomRoot
	 *            Element
	 * @param hsApprID
	 *            HS_ID
	 */
	public static void replaceOrgApprID(Element originalHoxDomRoot, HS_ID hsApprID)
			throws Exception {

		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer("[HoxDomUtil] modifyApprID start hsApprID:").append(
					hsApprID.toString()).toString());
		}

		// Only the in-memory tree changes; the caller must pass it to writeHox, as
		// modifyReceiptedHOX does.
		if (originalHoxDomRoot == null) {
			throw new TaskFailException(1013, new StringBuffer(
					"[HoxDomUtil] modifyHox @ can not parse hox : ").append(hsApprID.toString())
					.toString());
		}

		String xPath = "/hox/docInfo/orgApprID";

		Element suspects = XPathUtil.selectSingleElement(originalHoxDomRoot, xPath);

		if (suspects == null) {
			throw new TaskFailException(1013, new StringBuffer(
					"XPath error!! xpath = ").append(xPath).toString());
		}
		// Prints the new ID to standard output as well as setting it.
		System.out.println(hsApprID.toString());
		suspects.setText(hsApprID.toString());

		if (logger.isDebugEnabled()) {
			logger.debug("[HoxDomUtil] modifyApprID end");
		}
	}

	/**
	 * 첨부파일의 objectID의 새로운 apprID 값으로 변경한다.
	 * 
	 * @param originalHoxDomRoot
	 *            Element
	 * @param hsOldApprID
	 *            HS_ID
	 * @param hsNewApprID
	 *            HS_ID
	 */
	public static void replaceOrgObjectID(Element originalHoxDomRoot, HS_ID hsOldApprID,
			HS_ID hsNewApprID) throws Exception {

		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer("[HoxDomUtil] modifyObjectID start hsApprID:").append(
					hsNewApprID.toString()).toString());
		}

		if (originalHoxDomRoot == null) {
			throw new TaskFailException(1013, new StringBuffer(
					"[HoxDomUtil] modifyHox @ can not parse hox : ").append(
					hsOldApprID.toString()).toString());
		}

		String xPath = "/hox/docInfo/objectIDList/objectID", cellName = "ID";

		// Only objectID entries whose ID parses to document type 50 and whose transApprID equals
		// hsOldApprID are rewritten; other entries keep their IDs, and nothing is written to disk
		// here.
		Element suspects[] = XPathUtil.selectElements(originalHoxDomRoot, xPath);

		if (suspects != null) {
			String newObjectID = "";
			String oldObjectID = "";

			for (int i = 0; i < suspects.length; i++) {
				oldObjectID = suspects[i].getChild(cellName).getText().trim();

				HS_ID hsOldObjectID = new HS_ID(oldObjectID);

				if (hsOldObjectID.getDocumentType() == 50) {
					if (hsOldObjectID.transApprID().equals(hsOldApprID)) {
						// The private two-argument replaceApprID swaps in the first 18 characters
						// of the new appr ID and keeps the old two-digit suffix.
						newObjectID = replaceApprID(oldObjectID, hsNewApprID.toString());

						if (logger.isDebugEnabled()) {
							logger.debug(new StringBuffer("[HoxDomUtil] i:").append(i).append(
									">>oldObjectID=").append(oldObjectID).append(", newObjectID=")
									.append(newObjectID).toString());
						}
						suspects[i].getChild(cellName).setText(newObjectID);
					}
				}
			}
		}
		else {
			if (logger.isDebugEnabled()) {
				logger.debug("[HoxDomUtil] modifyObjectID objectID is null");
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[HoxDomUtil] modifyObjectID end");
		}
	}

	/**
	 * 첨부파일 objectID Element들을 atts에 담는다.
	 * 
	 * @param hoxRoot
	 *            Element
	 * @param atts
	 *            ArrayList
	 */
	public static void getAttachElements(Element hoxRoot, ArrayList atts) throws Exception {

		if (hoxRoot == null) {
			throw new TaskFailException(1013, "[HoxDomUtil] modifyHox @ can not parse hox : ");
		}

		String xPath = "/hox/docInfo/objectIDList/objectID", cellName = "ID";

		// Collects the type-50 objectID elements into atts without detaching them;
		// modifyAttachElements later adds these same objects to another tree.
		Element suspects[] = XPathUtil.selectElements(hoxRoot, xPath);

		if (suspects != null) {
			String oldObjectID = "";

			for (int i = 0; i < suspects.length; i++) {
				oldObjectID = suspects[i].getChild(cellName).getText().trim();

				HS_ID hsOldObjectID = new HS_ID(oldObjectID);

				if (hsOldObjectID.getDocumentType() == 50) {
					atts.add(suspects[i]);
				}
			}
		}
		else {
			if (logger.isDebugEnabled()) {
				logger.debug("[HoxDomUtil] modifyObjectID objectID is null");
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[HoxDomUtil] modifyObjectID end");
		}
	}

	/**
	 * 첨부파일 objectID Element들을 제거하고 atts의 Element들로 교체한다.
	 * 
	 * @param hoxRoot
	 *            Element
	 * @param atts
	 *            ArrayList
	 */
	public static void modifyAttachElements(Element hoxRoot, ArrayList atts) throws Exception {

		if (hoxRoot == null) {
			throw new TaskFailException(1013, "[HoxDomUtil] modifyHox @ can not parse hox : ");
		}

		String xPath = "/hox/docInfo/objectIDList/objectID", cellName = "ID";

		// Entries are tested by parsing their ID, the same type-50 test getAttachElements uses, so
		// the two methods select matching sets.
		Element suspects[] = XPathUtil.selectElements(hoxRoot, xPath);

		if (suspects != null) {
			String oldObjectID = "";

			for (int i = 0; i < suspects.length; i++) {
				oldObjectID = suspects[i].getChild(cellName).getText().trim();

				HS_ID hsOldObjectID = new HS_ID(oldObjectID);

				if (hsOldObjectID.getDocumentType() == 50) {

					// Every type-50 objectID is detached, but the suspects array still holds them.
					// The loop below adds to the objectIDList element looked up from the root.
					suspects[i].getParent().removeChild(suspects[i]);

				}
			}
			
			Element object=null;
			// The parent is looked up again after the removals; if atts is empty the type-50
			// entries are simply removed and nothing is added.
			Element parent = XPathUtil.selectSingleElement(hoxRoot, "/hox/docInfo/objectIDList");

			int size=atts.size();
			// The new elements are appended at the end of the parent, after any remaining
			// non-attachment entries.
			for(int i=0;i<size;i++){
				object = (Element) atts.get(i);
				parent.addChild(object);
			}
		}
		else {
			// When the selection is null nothing is removed and atts is not added either.
			if (logger.isDebugEnabled()) {
				logger.debug("[HoxDomUtil] modifyObjectID objectID is null");
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug("[HoxDomUtil] modifyObjectID end");
		}
	}

	
	/**
	 * Manual run of the attachment swap: collects type-50 objectID entries from one HOX file, puts
	 * them in place of those in a second, and writes the result to a third path, leaving the
	 * second file untouched.
	 */
	public static void main(String args[])
	{
		System.out.println("Hello World!");
		
		try {
			ArrayList alist = new ArrayList();
			Element srcHoxRoot = getDomRoot("D:\\tmp\\00000060320000576902");
			getAttachElements(srcHoxRoot, alist);
			Element hoxRoot = getDomRoot("D:\\tmp\\00000060570000607502");
			modifyAttachElements(hoxRoot, alist);
			writeHox("D:\\tmp\\00000060570000607502-b", hoxRoot);
			
		}
		 catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * 접수 번호를 찾아같이 수정한다.
	 * @param tm
	 * @param rejectedApprID
	 * @return
	 */
	public static int modifyReceiptedHOX(TManagerIF tm , HS_ID rejectedApprID, HS_ID redraftedApprID , HS_ID agreedDeptApprID){
		// Starts from 3000, which is returned only if no later step assigns rc.
		int rc = 3000;
		
		StringHolder agreedDeptHoxPathHolder = new StringHolder();
		
		
		HS_ID receiptApprID = new HS_ID();
		
		try{
			SendFindDAOIF find = DAOFactory.getDAOFactory().getSendFindDAO();
			// The receipt lookup decides whether there is anything to do: code 3202, or success
			// with a null receiptApprID, both return 0 without touching any file.
			rc = find.getReceiptApprID(tm,rejectedApprID,agreedDeptApprID,receiptApprID);
			if(rc == 3202 || (rc == 0 && receiptApprID.isNullID())){
				//receipt가 없거나(오류) 접수문서가 없음.
				rc = 0;
	
				return rc;
			}else if(rc != 0){				
				// Any other lookup failure code is passed straight back to the caller.
				return rc;
			}
			//1. 작성부서 결재 문서
			rc = tm.openFile(2, 2, 2, 0,
					agreedDeptApprID, agreedDeptHoxPathHolder);
				
			if (rc == 0) {
				// The agreed department's document is parsed, its orgApprID set to
				// redraftedApprID, then written back to the same path.
				Element agreedDeptHoxRoot = getDomRoot(agreedDeptHoxPathHolder.getValue());
				replaceOrgApprID(agreedDeptHoxRoot,redraftedApprID);
				writeHox(agreedDeptHoxPathHolder.getValue(), agreedDeptHoxRoot);
			}else{		
				return rc;
			}
			
		}catch(Exception e){
			logger.error(new StringBuffer("RedraftForDeptAgreedApproval.modifyHOX error apprid :")
					.append(redraftedApprID.toString()).toString(), e);

			// Any exception, including TaskFailException from parsing or writing, is logged and
			// reported as 2005 instead of being thrown.
			rc = 2005;
			
		}
		
		return rc;
		
	}
}
