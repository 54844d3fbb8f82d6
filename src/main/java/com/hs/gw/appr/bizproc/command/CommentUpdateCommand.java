/*
 * Appends one comment entry to an approval's hox XML file and writes the file back in place.
 * Callers fill the fields through the setters, then call execute, which gets the file path from
 * the task manager, parses the file and builds a comment element with the given type attribute and
 * userInfo, userID and text children. It appends that element under /hox/clientInfo and serializes
 * the whole tree back over the same path as UTF-8. Failing to open or parse the file, and I/O
 * errors while writing or closing, raise TaskFailException.
 */
package com.hs.gw.appr.bizproc.command;

import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.xml.dom.Element;
import com.hs.frmwk.xml.dom.ElementImpl;
import com.hs.frmwk.xml.dom.Serializer;
import com.hs.frmwk.xml.dom.SerializerImpl;
import com.hs.frmwk.xml.dom.util.XPathUtil;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.HoxDomUtil;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.command.Command;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.apache.log4j.Logger;

public class CommentUpdateCommand implements Command
{
	
	private static final long serialVersionUID = 6005002000l;
	private String comment =null;
	private String userId = null;
	private String userInfo = null;
	private String apprId = null;
	private String type = null;
	Logger logger = Logger.getLogger(com.hs.gw.appr.bizproc.command.CommentUpdateCommand.class);
	public void execute(TManagerIF tm)
	{
		if(logger.isDebugEnabled())
		{
			logger.debug("[CommentUpdateCommand.execute] START");
		}
		StringHolder hoxPath = new StringHolder();

		// The task manager writes the hox file's path into hoxPath; any nonzero return code is
		// reported as error 1001 with the approval id.
		int rc = tm.openFile(
				2,
				2,
				2,
				0,
				new HS_ID(apprId),
				hoxPath);
		if (rc != 0)
		{
			throw new TaskFailException(1001,
					"open hox file : " + apprId);
		}
		// A null root means the file could not be parsed, reported as error 1013.
		Element root = HoxDomUtil.getDomRoot(hoxPath.getValue());
		if (root == null)
		{
			throw new TaskFailException(
					1013,
					"can not parse original hox : " + apprId);
		}
		
		// The new comment becomes the last child of the first /hox/clientInfo element, after any
		// comments already there.
		Element commentParent = XPathUtil.selectSingleElement(root, "/hox/clientInfo");
		Element commentElement = new ElementImpl("comment");
		commentElement.setAttribute("type", type);
		Element userInfoElement = new ElementImpl("userInfo");
		userInfoElement.setText(userInfo);
		commentElement.addChild(userInfoElement);
		Element userIdElement = new ElementImpl("userID");
		userIdElement.setText(userId);
		commentElement.addChild(userIdElement);
		Element textElement = new ElementImpl("text");
		textElement.setAttribute("xmlns", "");
		// The CDATA markers are put in as plain text, so any "]]>" in the comment is split across
		// two adjacent sections.
		textElement.setText("<![CDATA[" + String.valueOf(comment).replace("]]>", "]]]]><![CDATA[>") + "]]>");
		commentElement.addChild(textElement);
		commentParent.addChild(commentElement);
		//write out
		Writer writer = null;
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		
		try {
			// Opening the stream truncates the file, so the whole modified tree is written back,
			// not just the new comment.
			fos = new FileOutputStream(hoxPath.getValue());
			osw = new OutputStreamWriter(fos, "UTF8");
			writer = new BufferedWriter(osw);
			Serializer hoxSerializer = new SerializerImpl();
			hoxSerializer.setEncoding("utf-8");
			hoxSerializer.serialize(writer, root);
		} catch (IOException e) {
			throw new TaskFailException(e);
		} finally {
			// The BufferedWriter is closed first so its buffered text is flushed through osw and
			// fos before they close; closing only fos could drop the tail of the document.
			try {
				if (writer != null) {
					writer.close();
				}
				if (osw != null) {
					osw.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				// A failure while closing is also reported as TaskFailException, as a write
				// failure is.
				throw new TaskFailException(e);
			}
		}
		if(logger.isDebugEnabled())
		{
			logger.debug("[CommentUpdateCommand.execute] END");
		}
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public void setUserInfo(String userInfo)
	{
		this.userInfo = userInfo;
	}

	public void setApprId(String apprId)
	{
		this.apprId = apprId;
	}

	public void setType(String type)
	{
		this.type = type;
	}
}
