/*
 * For each approval ID, the code loads the approval record, runs the delete, cancel or
 * folder-delete action picked by uwAction, and writes the action log. It can also send the change
 * to other servers, and when count > 0 it replays matching HOX files through the message hub. It
 * then commits with doTransaction before moving on to the next ID. The HOX path list is read once
 * from the input stream, and processMH shrinks it as files are handled. The first failing code is
 * returned; otherwise the last doTransaction result is returned, and exceptions are mapped to a
 * code in the catch blocks.
 */
package com.hs.gw.homs.services.server.bizproc;

import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.ActionLogApprovalUtil;
import com.hs.gw.appr.bizproc.ApprCancelDelete;
import com.hs.gw.appr.ctrl.ApprActionCancelApproval;
import com.hs.gw.appr.ctrl.ApprActionDeleteApprFldr;
import com.hs.gw.appr.ctrl.ApprActionDeleteApproval;
import com.hs.gw.appr.ctrl.ApprActionIF;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.MHErrorInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.ext.msghub.MHAdaptor;
import com.hs.gw.multiserver.bizproc.MultiServerApprUtil;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.service.xml.hox.HOXParser;
import com.hs.gw.service.xml.hox.HOXParserFactory;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import org.apache.log4j.Logger;

public class ActionDeleteCancelApprovalDeleteApprfldr extends AbsActionApprovalService {
	
	static Logger logger = Logger.getLogger( ActionDeleteExam.class );
	
	private TManagerIF tm;
	private InputStream in;
	private HS_ID hsUserID;
	private short uwAction;
	private StringBuffer text;
	private int count;
	private HNetFileArrayList aHNetFile;
	private HS_ID[] ahsApprID;
	private Notify notify;

	public ActionDeleteCancelApprovalDeleteApprfldr(TManagerIF tm, InputStream in, HS_ID hsUserID, short uwAction,
			StringBuffer text, int count, HNetFileArrayList aHNetFile, HS_ID[] ahsApprID, Notify notify) {
		this.tm = tm;
		this.in = in;
		this.hsUserID = hsUserID;
		this.uwAction = uwAction;
		this.text = text;
		this.count = count;
		this.aHNetFile = aHNetFile;
		this.ahsApprID = ahsApprID;
        this.notify = notify;
	}
	/*
	 * SP MH를 통해 삭제되는 경우에는 MH가 가지고 있는 결재정보로 처리하기 위하여 HOX path를 생성한다.
	 */
	public int execute() {
		// If ahsApprID is empty and getMHHoxFile does not throw, the loop never runs and 3000 is
		// returned unchanged.
		int rc = 3000;
		try {
			// This single list is shared by every pass of the loop; processMH removes each path it
			// handles, so later IDs scan fewer entries.
			List hoxPathList = getMHHoxFile(in, count, aHNetFile );
			
			ApprFindDAOIF apprFinder = DAOFactory.getDAOFactory().getApprFindDAO();
			ApprovalInfo ai = null;
	
			ActionLogApprovalUtil alau = null;
			
			for (int i = 0; i < ahsApprID.length; i++) {
	
				if ( logger.isDebugEnabled() ) {
					logger.debug("[ActionDeleteCancelApprovalDeleteApprfldr.execute] i-th ApprID = " + ahsApprID[i]);
				}
				// A fresh ApprovalInfo per ID keeps fields from the previous ID from leaking into
				// this lookup.
				ai = new ApprovalInfo();
		
				rc = apprFinder.getAIFromDB( tm, ahsApprID[i], ai );
		
				if (!GWConstants.isSuccess(rc)) {
					EL.DisplayErrorCode( rc, "getAIFromDB is failed, hsApprID = " + ahsApprID[i] , "[ActionDeleteCancelApprovalDeleteApprfldr.execute]" );
					// IDs handled in earlier passes have already gone through doTransaction before
					// this early return.
					return rc;
				}
		
				rc = doAction(ai);
		
				if (!GWConstants.isSuccess(rc)) {
					EL.DisplayErrorCode( rc, "doAction is failed, uwAction = " + uwAction + ", ahsApprID[" + i + "] = " + ahsApprID[i].toString() , "[ActionDeleteCancelApprovalDeleteApprfldr.execute]" );
					return rc;
				}
		
				// Logging happens only after the action has succeeded.
				alau = new ActionLogApprovalUtil(ai);
				alau.setOnActionApprovalComment(uwAction, hsUserID);
	
				// 멀티 서버에 대한 결재정보 변경을 전송.
	            if (MultiServerApprUtil.useMultiServer()) {
					MultiServerApprUtil.sendSetResult( tm, ai, notify,  ahsApprID[i] );
	            }
	            // MH 처리 중 발생한 에러 메시지를 text 에 담는다.
	            if ( count > 0 ) {
	            	// text belongs to the caller and collects message hub errors across all IDs.
	            	// If processMH throws, doTransaction is skipped for this ID and control goes
	            	// to the catch blocks.
	            	text.append( processMH( hoxPathList, ahsApprID[i]) );
				}
				// A commit runs once per ID, after the message hub step, so each ID is finished
				// before the next one starts.
				rc = doTransaction( tm, notify );
				if( GWConstants.isFail( rc ) ) {
					return rc;
				}
			}
		} catch( TaskFailException te ) {
			// Failures from processMH or getApprovalInfo arrive here as TaskFailException and keep
			// their own error code.
			rc = te.getErrorCode();
			EL.DisplayErrorCode( rc, 
					"TaskFailException occurred.",
					"[ActionDeleteCancelApprovalDeleteApprfldr.execute]", te );
		} catch ( Exception e ) {
			rc = 2005;
			EL.DisplayErrorCode( rc,
					"Exception occurred.",
					"[ActionDeleteCancelApprovalDeleteApprfldr.execute]", e );
		}
		return rc;
	}
	
	// uwAction 1: 결재 삭제, 3: 결재 취소, 6: 결재함 삭제
	private int doAction( ApprovalInfo ai ) {
		// Any uwAction other than 1, 3 or 6 creates no action, so 3000 is returned without running
		// anything.
		int rc = 3000;
		ApprActionIF action = null;
		
		if ( uwAction == 1 ) {
			action = new ApprActionDeleteApproval( tm, ai.hsApprID );
		} else if (uwAction == 3 ) {
			action = new ApprActionCancelApproval( tm, ai, notify, hsUserID );
		} else if ( uwAction == 6 ) {
			action = new ApprActionDeleteApprFldr( tm, ai, ai.hsApprID );
		}

		if ( action != null ) {
			rc = action.execute();
		}
		
		return rc;
	}
	
	/**
	 * processMH parses each HOX file into an ApprovalInfo and skips files whose approval ID string
	 * differs from hsApprID. A matching file is run through an MHAdaptor with an ApprCancelDelete.
	 * The first message hub failure stops the scan with a TaskFailException.
	 */
	private StringBuffer processMH( List hoxPathList, HS_ID hsApprID ) throws Exception {
		if ( logger.isDebugEnabled() ) {
			logger.debug("[ActionDeleteCancelApprovalDeleteApprfldr.processMH] START, hsApprID = " + hsApprID );
		}
		StringBuffer result = new StringBuffer();
		
		try {
			ApprovalInfo ai = null;
			String hoxPath = null;
			
			for( int j=0; j < hoxPathList.size() ; j++ ) {
				hoxPath = (String) hoxPathList.get(j);
	
				if ( logger.isDebugEnabled() ) {
					logger.debug("[ActionDeleteCancelApprovalDeleteApprfldr.processMH] hoxPath :" + hoxPath );
				}
				
				// A parse failure throws here, which ends the whole scan through the catch below.
				ai = getApprovalInfo( hoxPath );
	
				// IDs are compared by their string form, not by object identity.
				if ( !ai.hsApprID.toString().equals( hsApprID.toString() ) ) {
					if ( logger.isDebugEnabled() ) {
						logger.debug("[ActionDeleteCancelApprovalDeleteApprfldr.processMH] SKIP ai.hsApprID = " + ai.hsApprID + ", hsApprID = " + hsApprID );
					}
					continue;
				}
	
				ApprCancelDelete ad = new ApprCancelDelete( tm, ai  );
	
				MHAdaptor mh = new MHAdaptor();
				
				mh.setHoxPath( hoxPath );
				
				int rc = mh.execution( ad );

				MHErrorInfo errorInfo = mh.getErrorInfo();
				if (errorInfo != null) {
					if ( logger.isDebugEnabled() ) {
						logger.debug("[ActionDeleteCancelApprovalDeleteApprfldr.processMH] getErrorMessage = " + errorInfo.getErrorMessage() );
					}
					result.append( errorInfo.getErrorMessage() );
				}
				if ( !GWConstants.isSuccess(rc) ) {
					if (errorInfo != null) {
						result.append( errorInfo.getErrorMessage() );
					}
					EL.DisplayErrorCode( rc, "MHAdaptor process Error, hoxPath = " + hoxPath, "[ActionDeleteCancelApprovalDeleteApprfldr.processMH]" );
					throw new TaskFailException( rc, "[ActionDeleteCancelApprovalDeleteApprfldr.processMH] MHAdaptor process Error, hoxPath = " + hoxPath); 
				} else {
					new File(hoxPath).delete();
					// Removing index j shifts the next entry into slot j, so j-- makes the loop
					// look at that slot again. For example, with list [a, b, c] and a match at j =
					// 1, b is removed, j goes to 0 and then back to 1, which now holds c.
					hoxPathList.remove( j );
					j--;
					if ( logger.isDebugEnabled() ) {
						logger.debug("[ActionDeleteCancelApprovalDeleteApprfldr.processMH] delete hoxPath = " + hoxPath );
					}
				}
			}
			if ( logger.isDebugEnabled() ) {
				logger.debug("[ActionDeleteCancelApprovalDeleteApprfldr.processMH] END, result = " + result );
			}
		} catch ( Exception e ) {
			EL.DisplayErrorCode( 2005, 
					"Exception occurred.",
					"[ActionDeleteCancelApprovalDeleteApprfldr.processMH]" );
			// The exception is logged here with 2005 and rethrown, so execute logs it again and
			// sets rc from it.
			throw e;
		}
		return result;
	}
	
	/**
	 * The parser is bound to a fresh ApprovalInfo and fills it from the HOX file; a failing parse
	 * code becomes a TaskFailException.
	 */
	private ApprovalInfo getApprovalInfo( String hoxPath ) throws TaskFailException {
		ApprovalInfo ai = new ApprovalInfo();		
		HOXParser parser = HOXParserFactory.getFactory().newParser(ai);

		int rc = parser.parse(hoxPath);
		
		if ( GWConstants.isSuccess(rc) ) {
			return ai;
		}
		throw new TaskFailException( rc, "HOXParser.parse() is failed, hoxPath = " + hoxPath );
	}
		
	
}
