package com.hs.gw.homs.services.server;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.DocInfoView;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprNoticePublicInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.cabinet.fldr.bizproc.ApprFldrUtil;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.ApprMsgIF;
import com.hs.gw.homs.services.client.ApprMsgStub;
import com.hs.gw.multiserver.consts.MultiServerApprConst;
import com.hs.gw.multiserver.ctrl.CommandSender;
import com.hs.gw.send.ReadyDocRegister;
import com.hs.gw.send.RejectReadyDoc;
import com.hs.gw.send.bizproc.SendUtil;
import com.hs.gw.send.bizproc.command.RejectCommand;
import com.hs.gw.send.info.SendInfo;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.ApprString;
import java.util.ArrayList;

/**
 * Remote-procedure handlers for approval messages; every handler reports its outcome through the
 * ReturnCode holder and fills the other holders only on success.
 */
public class ApprMsgImpl extends AbsProxyBase implements ApprMsgIF, CommonConst, ApprConst, MultiServerApprConst {

    public void OnGetOtherServerReceiptNumber( HS_ID hsSendID, HS_ID hsSaveDeptID, ReturnCode retCode, ObjectHolder returnObj, IntHolder nReceiptNumber ) {
        // Starts non-zero so that a zero send or department ID, or a missing transaction manager,
        // reaches the caller as 3000 without further work.
        int rc = 3000;
        ReadyDocRegister readyDocRegister = null;
        TManagerIF tm = null;
        if( logger.isDebugEnabled() == true ) {
            logger.debug( "OnGetOtherServerReceiptNumber Start hsSenID = " + hsSendID + " hsSaveDeptID =" + hsSaveDeptID );
        }
        if( ( hsSendID.equals( 0, 0 ) == false ) && ( hsSaveDeptID.equals( 0, 0 ) == false ) ) {
            tm = TManagerFactory.getInstance();
            if( tm != null ) {
                int svrID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID( tm, hsSaveDeptID );
                // Only a department hosted on this server can issue the receipt number; any other
                // or negative server ID is reported as 3408.
                if( ( svrID >= 0 ) && ( svrID == ConnectionSourceRepository.getLocalServerId() ) ) {
                    if( svrID == ConnectionSourceRepository.getLocalServerId() ) {
                        readyDocRegister = new ReadyDocRegister( hsSendID, hsSaveDeptID, tm );
                        // The transaction is committed only when the receipt number was processed
                        // without error.
                        if( ( rc = readyDocRegister.processReceiptNumber() ) == 0 ) {
                            rc = tm.exeTransaction();
                        } else {
                            EL.DisplayErrorCode( rc, "readyDocRegister.processReceiptNumber is failed", "[ApprMsgImpl] OnGetOtherServerReceiptNumber" );
                        }
                    }
                } else {
                    rc = 3408;
                    EL.DisplayErrorCode( rc, "OnGetOtherServerReceiptNumber error hsSaveDeptID =" + hsSaveDeptID + " Invalid ServerID =" + svrID, "[ApprMsgImpl] OnGetOtherServerReceiptNumber" );
                }
            }
        }
        retCode.setValue( rc );
        // rc can be 0 here only after processReceiptNumber and exeTransaction both returned 0, so
        // readyDocRegister has been built. The list order is fixed: approval ID first, then the
        // full approval info.
        if( rc == 0 ) {
            ArrayList aList = new ArrayList();
            aList.add( readyDocRegister.approvalInfo.hsApprID );
            aList.add( readyDocRegister.approvalInfo );
            returnObj.setValue( aList );
            nReceiptNumber.setValue( readyDocRegister.ulReceiptNum );
        }
        tm = null;
        if( logger.isDebugEnabled() == true ) {
            logger.debug( "OnGetOtherServerReceiptNumber End rc = " + rc + ( readyDocRegister == null ? "" : " hsApprID =" + readyDocRegister.approvalInfo.hsApprID + " ulReceiptNum =" + readyDocRegister.ulReceiptNum ) );
        }
    }

    /**
     * Rejects a ready document, either locally or by forwarding a RejectCommand to the server that
     * owns the department. Each early return still passes through the finally block, so retCode
     * always carries the rc reached so far.
     */
    public void OnRejectReadyDoc( HS_ID hsSendID, HS_ID hsDeptID, HS_ID hsUserID, StringBuffer szUserName, int tRejectTime, StringBuffer szReturnComment, HNetFileArrayList aHNetFile, StringBuffer text, ReturnCode retCode ) {
        if( logger.isDebugEnabled() == true ) {
            logger.debug( "[ApprMsgImpl.OnRejectReadyDoc] START. hsSendID:" + hsSendID + ", hsDeptID:" + hsDeptID + ", hsUserID:" + hsUserID + ", szUserName:" + szUserName.toString() + ", tRejectTime:" + tRejectTime + ", szReturnComment:" + szReturnComment.toString() );
        }
        int rc = 0;
        TManagerIF tm = null;
        Notify notify = new Notify();
        try {
            tm = TManagerFactory.getInstance();
            if( null == tm ) {
                rc = 4006;
                EL.DisplayErrorCode( rc, "TManagerFactory.getInstance is faild", "[ApprMsgImpl.OnRejectReadyDoc]" );
                return;
            }
            
            // A negative server ID means the department could not be resolved, and nothing is
            // rejected.
            int svrID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID( tm, hsDeptID );
            if( svrID < 0 ) {
                rc = 3408;
                EL.DisplayErrorCode( rc, "getDeptSvID Error. hsDeptID:" + hsDeptID + ", svrID:" + svrID, "[ApprMsgImpl.OnRejectReadyDoc]" );
                return;
            } 
            
            if( svrID == ConnectionSourceRepository.getLocalServerId() ) {
                //-----------------------------------------------------------------------
                // 회수된 기안서인지 체크한다.
                //-----------------------------------------------------------------------
                ApprFindDAOIF apprFindDao = DAOFactory.getDAOFactory().getApprFindDAO();
                // The withdrawal check runs on its own transaction manager instance rather than
                // tm.
                TManagerIF tm2 = TManagerFactory.getInstance();
                HNetMarshalArrayList ahsSendIDList = new HNetMarshalArrayList();
                // The list is marshalled with a short item count, as isWithDrawaledSendDoc
                // receives it.
                ahsSendIDList.setItemCountMarshalAsShort( true );
                ahsSendIDList.add( hsSendID );
                
                // A withdrawn draft is reported as 3422 before any other check, so the
                // already-processed and receipt checks never run for it.
                if( apprFindDao.isWithDrawaledSendDoc( tm2, ahsSendIDList ) == true ) {
                    if( logger.isDebugEnabled() == true ) {
                        logger.debug( "[ApprMsgImpl.OnRejectReadyDoc] WithDrawaled SendDoc." );
                    }
                    rc = 3422;
                    return;
                }
                
                //-----------------------------------------------------------------------
                // 이미 처리된 문서면 더 진행하지 않는다.
                //-----------------------------------------------------------------------
                if( isAlreadyProcessed(tm, hsSendID, hsDeptID) == true ) {
                	rc = 3208;
                	return;
                }
                
                //-----------------------------------------------------------------------
                // jhoms.approval.allow_reject 가 false 이면 수신 여부를 확인하여 반송 가능 여부를 판단한다.
                //-----------------------------------------------------------------------
                PropUtils putils = new PropUtils(); 
            	// A missing property counts as false, so by default a document can be rejected
            	// only when wasReceipted returns 0.
            	boolean allowReject = putils.getBooleanProperty( "jhoms.approval.allow_reject", false ); 
                if( allowReject == false ) {
                	rc = DAOFactory.getDAOFactory().getSendFindDAO().wasReceipted( tm, hsSendID);
                	if( 0 != rc ) {
                    	// Any non-zero result is returned to the caller, with 3446 translated to
                    	// 3447.
                    	if( 3446 == rc ) rc = 3447;
                		return;
                	}
                }
                
                RejectReadyDoc rejectReadydoc = new RejectReadyDoc( tm, notify );
                
                final SendInfo readyDocInfo = new SendInfo();
                readyDocInfo.hsSendID = hsSendID;
                // Clears bs before the lookup fills readyDocInfo from the stored send record.
                readyDocInfo.bs.set( 0 ); // bs 0
                // The send record must load before anything is changed; a failure here returns
                // with no reject done.
                rc = SendUtil.getSendInfoBySendID( tm, readyDocInfo.hsSendID, readyDocInfo );
                if( ( rc != 0 ) ) {
                    EL.DisplayErrorCode( rc, " OnRejectReadyDoc.getSendInfoBySendID is failed. readyDocInfo.hsSendID= " + readyDocInfo.hsSendID + ", readyDocInfo= " + readyDocInfo, "[ApprMsgImpl.OnRejectReadyDoc]" );
                    return;
                }
                
                rc = rejectReadydoc.procRejectReadyDoc( hsSendID, hsUserID, szUserName.toString(), hsDeptID, tRejectTime, szReturnComment.toString() );
                if( rc != 0 ) {
                    EL.DisplayErrorCode( rc, "rejectReadydoc.procRejectReadyDoc is failed.", "[ApprMsgImpl.OnRejectReadyDoc]" );
                    return;
                }
                
                // Commits the reject work queued on tm by procRejectReadyDoc.
                rc = tm.exeTransaction( true, false );
                if( rc != 0 ) {
                    EL.DisplayErrorCode( rc, "tm.exeTransaction is failed.", "[ApprMsgImpl.OnRejectReadyDoc]" );
                    return;
                }
                
                // Notifications are built and sent only after the commit succeeds, so a failed
                // transaction sends none.
                tm.procMetaInfo( notify );
                notify.send();
            } else {
                // 다른 서버 소속 부서면 해당 서버로 반송 명령을 보낸다.
                RejectCommand command = new RejectCommand( hsSendID, hsUserID, szUserName.toString(), hsDeptID, tRejectTime, szReturnComment.toString() );
                CommandSender sender = CommandSender.getCommandSender();
                // The remote branch does not check a return value here; a TaskFailException thrown
                // by it sets rc from its error code.
                sender.executeCommand( tm, svrID, command );
            }
            logger.debug( "[ApprMsgImpl.OnRejectReadyDoc]I Can't print ActionLog. please, pass me! " );
            
            // Runs for both the local and the forwarded path, but only when no earlier step
            // returned.
            processmsgHub( hsUserID, null, aHNetFile, retCode, text );
        } catch( TaskFailException e ) {
            // A TaskFailException supplies its own error code; other exceptions are logged with rc
            // as it stood.
            rc = e.getErrorCode();
            EL.DisplayErrorCode( rc, e.getMessage(), "[ApprMsgImple.OnRejectReadyDoc] ", e );
        } catch( Exception e ) {
            EL.DisplayErrorCode( rc, e.getMessage(), "[ApprMsgImple.OnRejectReadyDoc] ", e );
        } finally {
            retCode.setValue( rc );
        }
        if( logger.isDebugEnabled() == true ) {
            logger.debug( "[ApprMsgImple.OnRejectReadyDoc] END. hsSendID:" + hsSendID + ", rc:" + rc );
        }
    }

    /**
     * Receiving side of a forwarded reject. It accepts only departments hosted on this server and
     * performs the reject without the withdrawal, duplicate or receipt checks.
     */
    public void OnOtherServerRejectReadyDoc( HS_ID hsSendID, HS_ID hsDeptID, HS_ID hsUserID, StringBuffer szUserName, int tRejectTime, StringBuffer szReturnComment, ReturnCode retCode ) {
        if( logger.isDebugEnabled() == true ) {
            logger.debug( "[ApprMsgImple] OnOtherServerRejectReadyDoc Start hsSendID=" + hsSendID + ", hsDeptID=" + hsDeptID + ", hsUserID=" + hsUserID + ", szUserName=" + szUserName.toString() + ", tRejectTime=" + tRejectTime + ", szReturnComment=" + szReturnComment.toString() );
        }
        int rc = 0;
        TManagerIF tm = null;
        Notify notify = new Notify();

        try {
            tm = TManagerFactory.getInstance();
            if( null == tm ) {
                rc = 4006;
                EL.DisplayErrorCode( rc, "TManagerFactory.getInstance is faild", "[ApprMsgImpl] OnOtherServerRejectReadyDoc" );
                return;
            }
            
            int svrID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID( tm, hsDeptID );
            // A negative ID and a foreign server both give 3408, so a command forwarded to the
            // wrong server is refused rather than processed.
            if( ( svrID < 0 ) || ( svrID != ConnectionSourceRepository.getLocalServerId() ) ) {
                rc = 3408;
                EL.DisplayErrorCode( rc, "OnOtherServerRejectReadyDoc error hsDeptID = " + hsDeptID + " svrID =" + svrID, "[ApprMsgImpl] OnOtherServerRejectReadyDoc" );
                return;
            } 
            
            RejectReadyDoc rejectReadydoc = new RejectReadyDoc( tm, notify );
            rc = rejectReadydoc.procRejectReadyDoc( hsSendID, hsUserID, szUserName.toString(), hsDeptID, tRejectTime, szReturnComment.toString() );
            if( rc != 0 ) {
                EL.DisplayErrorCode( rc, "rejectReadydoc.procRejectReadyDoc is failed", "[ApprMsgImpl] OnOtherServerRejectReadyDoc" );
                return;
            }
            
            // Notifications are prepared only after a successful commit. Unlike OnRejectReadyDoc,
            // notify.send is not called here.
            rc = tm.exeTransaction();
            if( rc == 0 ) {
                tm.procMetaInfo( notify );
            } else {
                EL.DisplayErrorCode( rc, "tm.exeTransaction is failed", "[ApprMsgImpl] OnOtherServerRejectReadyDoc" );
            }
        } catch( Exception e ) {
            EL.DisplayErrorCode( rc, e.getMessage(), "[ApprMsgImple] OnOtherServerRejectReadyDoc", e );
        } finally {
            retCode.setValue( rc );
        }
        if( logger.isDebugEnabled() == true ) {
            logger.debug( "[ApprMsgImple] OnOtherServerRejectReadyDoc End hsSendID =" + hsSendID + " rc =" + rc );
        }
    }

    /**
     * Builds the document detail list for a viewer. Locally it holds approval info, send info,
     * folder path, the sharing string (only under the licence property) and ApprNoticePublicInfo,
     * in that order. Because the sharing entry is optional, ApprNoticePublicInfo sits at index 3
     * or 4.
     */
    public void OnViewDocInfo( HS_ID hsDeptID, HS_ID hsApprID, HS_ID hsSendID, ReturnCode retCode, ObjectHolder objHolder ) {
        int rc = 0;
        ApprovalInfo approvalInfo = new ApprovalInfo();
        ApprFldrInfo apprFldrInfo = new ApprFldrInfo(); 
        SendInfo sendInfo = new SendInfo();
        ArrayList aList = new ArrayList();
        String folderPath = null;
        TManagerIF tm = null;
        try {
            if( logger.isDebugEnabled() == true ) {
                logger.debug( "OnViewDocInfo Start hsDeptID = " + hsDeptID + " hsApprID = " + hsApprID + " hsSendID =" + hsSendID );
            }
            tm = TManagerFactory.getInstance();
            // With no transaction manager, rc stays 0 and objHolder is left unset.
            if( tm != null ) {
                int svrID;
                // Without a send ID the department lookup is skipped and the document is treated
                // as local.
                if( hsSendID.isNullID() == false ) {
                    svrID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID( tm, hsDeptID );
                } else {
                    svrID = ConnectionSourceRepository.getLocalServerId();
                }
                if( svrID < 0 ) {
                    rc = 3408;
                    EL.DisplayErrorCode( rc, "Dept's ServerID is invalid DeptID" + hsDeptID, "[ApprMsgImpl] OnViewDocInfo" );
                } else if( svrID == ConnectionSourceRepository.getLocalServerId() ) {
                    // Zero IDs are not copied, so getDocInfo sees only the keys actually supplied.
                    if( hsApprID.equals( 0, 0 ) == false ) approvalInfo.hsApprID.set( hsApprID );
                    if( hsSendID.equals( 0, 0 ) == false ) sendInfo.hsSendID.set( hsSendID );
                    if( ( rc = DocInfoView.getDocInfo( approvalInfo , sendInfo, tm ) ) == 0 ) {
                    	// 폴더의 보존기간으로 uwKeepPeriod를 설정한다.
                    	ApprFldrUtil.getApprFolderInfo( approvalInfo.hsFolderID, apprFldrInfo );
                    	if ( apprFldrInfo!=null && !apprFldrInfo.szKeepingPeriod.equals("") ) {
                    		approvalInfo.uwKeepPeriod = new Short( apprFldrInfo.szKeepingPeriod );	
                    	}
                    	aList.add( approvalInfo );
                        aList.add( sendInfo );

                        folderPath = DocInfoView.getFolderPath(tm, hsApprID);
                        if( folderPath == null ) {
                            // A placeholder keeps the list at the same position whether or not a
                            // folder path exists.
                            aList.add( "폴더정보없음" );
                        } else {
                            aList.add( folderPath );
                        }
                        
                        // 문서 권한을 구하여 리턴해준다.
                        String useDocumentAuth = null;
    					useDocumentAuth = System.getProperty("jhoms.system.license.esn3");
    					ApprFindDAOIF find = DAOFactory.getDAOFactory().getApprFindDAO();
    					// The sharing-information entry is added only when the system property
    					// equals "lic"; any other value or an absent property leaves it out.
    					if (useDocumentAuth != null && useDocumentAuth.equals("lic") ) {
    						String documentAuthNameString = null;
    						documentAuthNameString = find.getDocumentAuthInfoNameStringByApprID( tm, hsApprID);
    						if (documentAuthNameString == null) {
    							aList.add( "공유정보없음" );
    						} else {
    							aList.add( documentAuthNameString );
    						}
    					}
                        
                        // ApprNoticePublicInfo 를 조회하여 추가한다.
                        ApprNoticePublicInfo anpi = new ApprNoticePublicInfo();
                        find.getApprNoticePublicInfo( tm, hsApprID, anpi );
                        aList.add( anpi );
                        
                        objHolder.setValue( aList );
                    }
                } else {
                    if( logger.isDebugEnabled() == true ) {
                        logger.debug( "SendDeptID svrID =" + svrID );
                    }
                    final ApprMsgStub ams = new ApprMsgStub();
                    final ObjectHolder oHolder = new ObjectHolder();
                    
                    // Documents from another server's department are fetched from that server, and
                    // its list replaces the local one unchanged.
                    ams.setConnectionSource( ConnectionSourceRepository.getConnectionSource( svrID , true ) );
                    // The caller's retCode is passed on, so the remote result code is read back
                    // from it.
                    ams.OnOtherServerViewDocInfo( hsDeptID, hsApprID, hsSendID, retCode, oHolder );
                    if( ( rc = retCode.getValue() ) == 0 ) {
                        aList = ( ArrayList )oHolder.getValue();
                        objHolder.setValue( aList );
                    } else {
                        EL.DisplayErrorCode( rc, "OnOtherServerViewDocInfo", "[ApprMsgImpl] OnViewDocInfo" );
                    }
                }
            }
            if( logger.isDebugEnabled() == true ) {
                logger.debug( "OnViewDocInfo End rc = " + rc );
            }
        } catch( Exception e ) {
            EL.DisplayErrorCode( rc, "Exception occured.", "[ApprMsgImpl] OnViewDocInfo", e );
            // Any exception is reported to the caller as 3000, after the error log shows the rc
            // held before it.
            rc = 3000;
        } finally {
            retCode.setValue( rc );
        }
    }

    //다른서버에 접속한 부서의 사용자가 요청하는 기안서정보를 조회한다.
    public void OnOtherServerViewDocInfo(HS_ID hsDeptID, HS_ID hsApprID, HS_ID hsSendID, ReturnCode retCode, ObjectHolder objHolder) {
        int rc = 0;
        ApprovalInfo approvalInfo = new ApprovalInfo();
        SendInfo sendInfo = new SendInfo();
        ArrayList aList = new ArrayList(); 
        String folderPath = null;
        TManagerIF tm = null;
        
        try {
            if( logger.isDebugEnabled() == true ) {
                logger.debug( "OnOtherServerViewDocInfo Start hsDeptID = " + hsDeptID + " hsApprID = " + hsApprID + " hsSendID =" + hsSendID );
            }
            if( hsApprID.equals( 0, 0 ) == false ) approvalInfo.hsApprID.set( hsApprID );
            if( hsSendID.equals( 0, 0 ) == false ) sendInfo.hsSendID.set( hsSendID );
            
            tm = TManagerFactory.getInstance();
            if( tm != null ) {
                final int svrID = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptSvID( tm, hsDeptID );
                // A negative or foreign server ID falls to the else branch and gives 3408.
                if( svrID == ConnectionSourceRepository.getLocalServerId() ) {
                    // When getDocInfo fails, the approval and send entries are skipped, but the
                    // folder path and sharing entries are still added and the list is returned
                    // with the non-zero rc.
                    if( (rc = DocInfoView.getDocInfo( approvalInfo , sendInfo, tm)) == 0 ) {
                        aList.add( approvalInfo );
                        aList.add( sendInfo );
                    }
                    
                    folderPath = DocInfoView.getFolderPath(tm, hsApprID);
                    folderPath = DocInfoView.getFolderPath(tm, hsApprID);
                    if( folderPath == null ) {
                        // The placeholder text comes from the ApprString resource here, not the
                        // literal used in OnViewDocInfo.
                        aList.add( ApprString.getString("foldernotfound") );
                    } 
                    else {
                        aList.add( folderPath );
                    }
                    
                    // 문서 권한을 구하여 리턴해준다.
                    String useDocumentAuth = null;
					useDocumentAuth = System.getProperty("jhoms.system.license.esn3");
					// As in OnViewDocInfo, the sharing entry depends on the licence property being
					// "lic".
					if (useDocumentAuth != null && useDocumentAuth.equals("lic")) {
						String documentAuthNameString = null;
						ApprFindDAOIF find = DAOFactory.getDAOFactory().getApprFindDAO();
						documentAuthNameString = find.getDocumentAuthInfoNameStringByApprID( tm, hsApprID);
						if (documentAuthNameString == null) {
							aList.add(ApprString.getString("sharefoldernotfound"));
						} 
						else {
							aList.add(documentAuthNameString);
						}
					}
					
					objHolder.setValue( aList );
                }
                else {
                    rc = 3408;
                    EL.DisplayErrorCode( rc, "Dept's ServerID is invalid DeptID" + hsDeptID, "[ApprMsgImpl] OnOtherServerViewDocInfo" );
                }
            }
            if( logger.isDebugEnabled() == true ) {
                logger.debug( "OnOtherServerViewDocInfo End rc = " + rc );
            }
        } 
        catch( Exception e ) {
            EL.DisplayErrorCode( rc, "Exception occured.", "[ApprMsgImpl] OnOtherServerViewDocInfo", e );
            rc = 3000;
        } finally {
            retCode.setValue( rc );
        }
    }
    
}
