/*
 * Shared base for commands that merge items gathered elsewhere into an approval's hox document: a
 * signature element placed into a participant's sign cell, and comment elements added under the
 * client info element. Callers set apprId, participantId, signElement, the approval date and
 * comments through the setters, and subclasses implement execute. The subclasses shown do that by
 * finding the hox path, parsing it with getDomRoot, loading approval data with getAi, calling
 * mergeSign and/or mergeComment, and writing the tree back.
 */
package com.hs.gw.appr.bizproc.command;

import com.hs.frmwk.xml.dom.Element;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.HoxDomUtil;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.service.command.Command;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

public abstract class MergeCommand implements Command
{

	static Logger logger = Logger.getLogger(MergeCommand.class);

	/**
	 * 결재경로판 서명 받은 시간
	 */
	protected HDDate tApprovalDate;

	/**
	 * 결재 후 추가 될 서명
	 */
	protected Element signElement;

	protected HS_ID participantId;

	protected HS_ID apprId;

	/**
	 * Stays null until setCommentElements is called, and null means there are no comments to
	 * merge; mergeComment uses only the map's values.
	 */
	protected HashMap commentElements = null;

	public void setApprovalDate(HDDate approvalDate)
	{
		this.tApprovalDate = approvalDate;
	}

	public HDDate getApprovalDate()
	{
		return this.tApprovalDate;
	}

	public Element getSignElement()
	{
		return signElement;
	}

	public void setSignElement(Element signElement)
	{
		this.signElement = signElement;
	}

	public HS_ID getParticipantId()
	{
		return participantId;
	}

	public void setParticipantId(HS_ID targetParticipantId)
	{
		this.participantId = targetParticipantId;
	}

	public HS_ID getApprId()
	{
		return apprId;
	}

	public void setApprId(HS_ID targetApprId)
	{
		this.apprId = targetApprId;
	}

	/**
	 * Looks up the participant by participantId, adjusts the signature's addText to suit that
	 * participant's cell, then merges the adjusted element into the cell named by the participant.
	 * signElement must be set, since the adjustment reads it before anything else.
	 */
	protected void mergeSign(ApprovalInfo ai, Element root, String hoxPath)
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("[MergeCommand.mergeSign] START");
		}
		ParticipantInfo participant = ai.getParticipantInfo(participantId);
		String targetCellName = participant.szCellName;
		// This must run before the merge, because HoxDomUtil.mergeSign receives the same
		// signElement that this call edits.
		removeAddTextByCellFormat(participant);
		HoxDomUtil.mergeSign(root, targetCellName, getSignElement());
		if (logger.isDebugEnabled())
		{
			logger.debug("[MergeCommand.mergeSign] END, cellName = "
					+ targetCellName + ", hoxPath = " + hoxPath);
		}
	}

	/**
	 * When signCell/addText exists, it is replaced with the formatted approval date if the
	 * participant's cell carries a date, and removed if not. If signCell or addText is missing,
	 * the signature is left as it is.
	 */
	private void removeAddTextByCellFormat(ParticipantInfo coopDeptPartInfo)
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("[MergeCommand.removeAddTextByCellFormat] START");
		}
		Element elSignCell = signElement.getChild("signCell");
		if (null != elSignCell)
		{
			Element elAddText = elSignCell.getChild("addText");
			if (null != elAddText)
			{
				if (coopDeptPartInfo.isSignCellHaveDate())
				{
					// .ini 파일에서 날짜 format 받아옴 => %Y/%m/%d, 2002/11/13
					String signDateFormat = InitProperty.getProfileString(
							"sanc_sign_title", "SignDateFormat", "MM/DD");
					// The ini tokens become date-pattern tokens. For example, "%Y/%m/%d" becomes
					// "YYYY/MM/DD" and "%H:%M" becomes "HH24:MI", while the default "MM/DD" has no
					// % tokens and stays unchanged.
					signDateFormat = StringUtils.replace(signDateFormat, "%Y",
							"YYYY");
					signDateFormat = StringUtils.replace(signDateFormat, "%y",
							"YY");
					signDateFormat = StringUtils.replace(signDateFormat, "%m",
							"MM");
					signDateFormat = StringUtils.replace(signDateFormat, "%d",
							"DD");
					signDateFormat = StringUtils.replace(signDateFormat, "%H",
							"HH24");
					signDateFormat = StringUtils.replace(signDateFormat, "%M",
							"MI");
					signDateFormat = StringUtils.replace(signDateFormat, "%S",
							"SS");

					// tApprovalDate must have been set through setApprovalDate whenever the cell
					// carries a date.
					elAddText.setText(tApprovalDate.toString(signDateFormat));
					if (logger.isDebugEnabled())
					{
						logger.debug("[MergeCommand.removeAddTextByCellFormat] signDateFormat="
								+ signDateFormat
								+ " update addText to = "
								+ elAddText.getText());
					}
				}
				else
				{
					elSignCell.removeChild(elAddText);
					if (logger.isDebugEnabled())
					{
						logger.debug("[MergeCommand.removeAddTextByCellFormat] remove addText");
					}
				}
			}
			else
			{
				if (logger.isDebugEnabled())
				{
					logger.debug("[MergeCommand.removeAddTextByCellFormat] elAddText == null");
				}
			}
		}
		else
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("[MergeCommand.removeAddTextByCellFormat] elSignCell == null");
			}
		}
		if (logger.isDebugEnabled())
		{
			logger.debug("[MergeCommand.removeAddTextByCellFormat] END");
		}
	}

	/**
	 * 원본 hox를 읽어들인다.
	 */
	protected Element getDomRoot(String hoxPath)
	{
		// Any parse failure becomes error 1013 with the approval id, so callers never receive a
		// null root.
		Element originalHoxDomRoot = HoxDomUtil.getDomRoot(hoxPath);
		if (originalHoxDomRoot == null)
		{
			throw new TaskFailException(
					1013,
					"can not parse original hox : " + apprId);
		}
		return originalHoxDomRoot;
	}

	/**
	 * Returns a new ApprovalInfo filled for apprId by ApprUtil, which mergeSign uses to find the
	 * participant's cell.
	 */
	protected ApprovalInfo getAi(TManagerIF tm)
	{
		ApprovalInfo ai = new ApprovalInfo();
		ApprUtil.getApprovalInfo(tm, apprId, ai);
		return ai;
	}

	public abstract void execute(TManagerIF tm);

	/**
	 * 기관협조및 부서보류에 첨부된 코멘트를 세팅
	 */
	public void setCommentElements(HashMap commentElements)
	{
		// Calls accumulate. The first call sizes the map from its argument, and later calls add to
		// it, so a duplicate key replaces the earlier element: {a,b} followed by {b2,c} gives {a,
		// b2, c}.
		if (null == this.commentElements)
		{
			this.commentElements = new HashMap(commentElements.size());
		}
		this.commentElements.putAll(commentElements);
	}

	/**
	 * 기관협조및 부서보류시 첨부된 코멘트를 merge
	 */
	protected void mergeComment(ApprovalInfo ai, Element root)
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("[MergeCommand.mergeComment] START");
		}
		if (logger.isDebugEnabled() && null != commentElements)
		{
			logger.debug("[MergeCommand.mergeComment] commentElements.size() = "
					+ commentElements.size());
		}
		Element clientElement = HoxDomUtil.getClientInfoCell(root);
		// dom 넣어준다.
		if (null != commentElements)
		{
			// The Sanction/CommentIntoDocument setting, true when it is absent, is stamped on
			// every merged comment as its intoDocument attribute.
			boolean bCommentIntoDocument = InitProperty.getProfileBool(
					"Sanction", "CommentIntoDocument", true);
			if (logger.isDebugEnabled())
			{
				logger.debug("[MergeCommand.mergeComment] bCommentIntoDocument = "
						+ bCommentIntoDocument);
			}
			Element e = null;
			for (Iterator comments = commentElements.values().iterator(); comments.hasNext();)
			{
				e = (Element) comments.next();
				e.setAttribute("intoDocument", bCommentIntoDocument);
				if (logger.isDebugEnabled())
				{
					logger.debug("[MergeCommand.mergeComment] userID from Element = "
							+ e.getChild("userID").getText().trim());
				}
				// The map's own Element objects are attached, in HashMap iteration order, so the
				// order of comments in the document does not follow the order in which they were
				// added.
				clientElement.addChild(e);
			}
		}
		else
		{
			// With no comments the tree is left untouched, and only this info line records it.
			logger.info("[MergeCommand.mergeComment] commentElements is null");
		}
		if (logger.isDebugEnabled())
		{
			logger.debug("[MergeCommand.mergeComment] END");
		}
	}
}
