/*
 * Sends folder, authority, bookmark and approval-folder requests from a client to a server, one
 * request per remote method, using the transport that the StubBase superclass supplies. Every
 * remote method follows the same sequence: obtain a transport, check it against
 * ServerConstants.VALID_SERVER_MARKS, set its own command id, queue the inputs, and send. Most
 * methods then queue the caller's output holders and receive the reply into them. Results reach
 * the caller through the ReturnCode and holder objects it passes in; mngFldr is the exception and
 * returns its code as an int. Exceptions go to handleException, and releaseTransport runs in a
 * finally block on every path, including the early return when the transport check fails.
 */
package com.hs.gw.homs.services.client;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.frmwk.hnet.ByteHolder;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.frmwk.server.ServerConstants;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.fldr.info.TreeInfo;

import java.util.ArrayList;

/**
 * Holds no transport field of its own. Each call gets one from createTransport and gives it back
 * through releaseTransport in its finally block, so tniList is the only field declared here.
 */
public class FldrMsgStub extends StubBase {

    /**
     * Stored by reference through setTniList and handed back unchanged by getTniList. It starts as
     * null, and no remote method in this class reads or writes it.
     */
    ArrayList tniList = null;

    /**
     * 폴더 트리 읽기
     * 
     * @param tiIN
     *            [IN]TreeInfo
     * @param returnCode
     *            [OUT]ReturnCode
     * @param tiOUT
     *            [OUT]TreeInfo
     */
    public void getFldrTree(TreeInfo tiIN, ReturnCode returnCode, TreeInfo tiOUT) {
        // The request goes out with sendAll(true) on any connection, but the reply is read only
        // when getConnectionSource().isViaTcp() is true. On any other connection, returnCode and
        // tiOUT stay exactly as the caller passed them, so their values are not server results in
        // that case.
        try {
            // The transport from createTransport must be released on every path. The finally block
            // does that, including when the validity check below returns early.
            HNetTransport trans = createTransport();
            // If the transport fails the check against VALID_SERVER_MARKS, the call ends with
            // nothing sent and no output changed. The return still passes through finally, so
            // releaseTransport runs.
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                return;
             // Command id 7101 is what tells this request apart from the others. Each remote
             // method in this class sets a different id, so a new method needs an id not already
             // used here.
             trans.setCommandId(7101);
             trans.add(tiIN);
             // Everything queued before this call forms the request. The holders added after it
             // are the ones the reply is received into.
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
             trans.add(returnCode);
             trans.add(tiOUT);
             // returnCode and tiOUT are queued in that order before receiveAll, and that order is
             // how the reply's values are matched to the caller's objects.
             trans.receiveAll();
             trans.getParamList();
             }
        } catch (Exception e) {
            // Any exception, including one from sendAll or receiveAll, is handed to
            // handleException instead of escaping this block. The finally still releases the
            // transport afterwards.
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getTniList. Passing null returns the field to its initial state.
     */
    public void setTniList(ArrayList ret) {
        this.tniList = ret;
    }

    /**
     * Returns the same list object last stored, or null if setTniList was never called.
     */
    public ArrayList getTniList() {
        return this.tniList;
    }

    /**
     * 표준 폴더 정보 읽기
     * 
     * @param hsUserID
     *            [IN]HS_ID
     * @param hsDeptID
     *            [IN]HS_ID
     * @param hsFldrID
     *            [IN]HS_ID
     * @param nApplCode
     *            [IN]int
     * @param nApplID
     *            [IN]int
     * @param nApplType
     *            [IN]int
     * @param returnCode
     *            [OUT]ReturnCode
     * @param objFldrHolder
     *            [OUT]ObjectHolder
     */
    public void getFldrInfo(HS_ID hsUserID, HS_ID hsDeptID, HS_ID hsFldrID, int nApplCode, int nApplID, int nApplType,
            ReturnCode returnCode, ObjectHolder objFldrHolder) {
        // Unlike most methods in this class, the reply here is read on every connection type.
        // There is no isViaTcp check, so after sending this call always goes on to receiveAll
        // unless an exception interrupts it.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                return;
             trans.setCommandId(7103);
             // Inputs are queued as user, department, folder, then the three ints. Each int is
             // wrapped in a new IntHolder on every call.
             trans.add(hsUserID);
             trans.add(hsDeptID);
             trans.add(hsFldrID);
             trans.add(new IntHolder(nApplCode));
             trans.add(new IntHolder(nApplID));
             trans.add(new IntHolder(nApplType));
             trans.sendAll(true);
             // objFldrHolder is filled in place from the reply. It is left untouched when the
             // transport check fails or an exception occurs before receiveAll.
             trans.add(returnCode);
             trans.add(objFldrHolder);
             trans.receiveAll();
             trans.getParamList();
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 표준 폴더 정보 읽기(EXTENSION)
     * 
     * @param hsUserID
     *            [IN]HS_ID
     * @param hsDeptID
     *            [IN]HS_ID
     * @param hsFldrID
     *            [IN]HS_ID
     * @param nApplCode
     *            [IN]int
     * @param nApplID
     *            [IN]int
     * @param nApplType
     *            [IN]int
     * @param returnCode
     *            [OUT]ReturnCode
     * @param objFldrHolder
     *            [OUT]ObjectHolder
     */
    public void getFldrInfoExt(HS_ID hsUserID, HS_ID hsDeptID, HS_ID hsFldrID, int nApplCode, int nApplID,
            int nApplType, ReturnCode returnCode, ObjectHolder objFldrHolder) {
        // Same parameters, queue order and unconditional receive as getFldrInfo. Only the command
        // id differs, 7104 instead of 7103, so that id is the only thing selecting the extended
        // request.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                return;
             trans.setCommandId(7104);
             trans.add(hsUserID);
             trans.add(hsDeptID);
             trans.add(hsFldrID);
             trans.add(new IntHolder(nApplCode));
             trans.add(new IntHolder(nApplID));
             trans.add(new IntHolder(nApplType));
             trans.sendAll(true);
             trans.add(returnCode);
             trans.add(objFldrHolder);
             trans.receiveAll();
             trans.getParamList();
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 표준 폴더 정보 수정, 추가, 삭제
     * 
     * @param objFldrMngInfo
     *            [IN]ObjectHolder
     * @param objFldrHolder
     *            [OUT]ObjectHolder
     * @return int
     */
    public int mngFldr(ObjectHolder objFldrMngInfo, ObjectHolder objFldrHolder) {
        // returnCode starts at 3000 so the method still has a value to return when no reply
        // arrives. For example, if the transport check fails below, the early return yields 3000;
        // an exception thrown before receiveAll also leaves 3000 in place.
        ReturnCode returnCode = new ReturnCode(3000);
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                return returnCode.getValue();
            trans.setCommandId(7105);
            trans.add(objFldrMngInfo);
            // objFldrHolder is queued before sendAll, so it travels with the request. Only
            // returnCode is queued for the reply, and, as in getFldrInfo, the reply is read
            // without checking isViaTcp.
            trans.add(objFldrHolder);
            trans.sendAll(true);
            trans.add(returnCode);
            trans.receiveAll();
            trans.getParamList();
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
        // The only remote method in this class that reports its result as a return value rather
        // than only through a caller-supplied ReturnCode.
        return returnCode.getValue();
    }

    /**
     * 폴더 권한 정보 읽기
     * 
     * @param objIN
     *            [IN]ObjectHolder
     * @param returnCode
     *            [OUT]ReturnCode
     * @param objOUT
     *            [OUT]ObjectHolder
     */
    public void getAuthList(ObjectHolder objIN, ReturnCode returnCode, ObjectHolder objOUT) {
        // Sends objIN alone. On TCP connections the reply fills returnCode and objOUT; otherwise
        // both keep the values the caller passed in.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7107 );
             trans.add(objIN);
             trans.sendAll(true);
             // This check is the only thing deciding whether the call waits for a reply. Without
             // it the method would block in receiveAll on connections that are not TCP.
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.add(objOUT);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 폴더 권한 관리 목록 읽기
     * 
     * @param objIN
     *            [IN]ObjectHolder
     * @param returnCode
     *            [OUT]ReturnCode
     * @param objOUT
     *            [OUT]ObjectHolder
     */
    public void getAuthMngList(ObjectHolder objIN, ReturnCode returnCode, ObjectHolder objOUT) {
        // Same request and reply layout as getAuthList. Only the command id, 7160 instead of 7107,
        // sets the two apart.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7160);
             trans.add(objIN);
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.add(objOUT);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 폴더 권한 정보 수정
     * 
     * @param objAuthMngInfo
     *            [IN]ObjectHolder
     * @param returnCode
     *            [OUT]ReturnCode
     * @param ihAuthCnt
     *            [OUT]IntHolder
     */
    public void mngAuth(ObjectHolder objAuthMngInfo, ReturnCode returnCode, IntHolder ihAuthCnt) {
        // The reply's second value goes into ihAuthCnt, an IntHolder the caller owns. On non-TCP
        // connections it keeps whatever the caller put in, so a caller reading it should set a
        // known starting value.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7109);
             trans.add(objAuthMngInfo);
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.add(ihAuthCnt);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 폴더 ID얻기
     * 
     * @param cOwnerType
     *            [IN]byte
     * @param hsOwnerID
     *            [IN]HS_ID
     * @param nApplID
     *            [IN]int
     * @param sbYear
     *            [IN]StringBuffer
     * @param returnCode
     *            [OUT]ReturnCode
     * @param hsFldrID
     *            [OUT]HS_ID
     */
    public void getSysFldrID(byte cOwnerType, HS_ID hsOwnerID, int nApplID, StringBuffer sbYear, ReturnCode returnCode,
            HS_ID hsFldrID) {
        // cOwnerType and nApplID are primitives, so they are wrapped in new ByteHolder and
        // IntHolder objects before queuing. hsOwnerID is queued as passed.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7131);
             trans.add(new ByteHolder(cOwnerType));
             trans.add(hsOwnerID);
             trans.add(new IntHolder(nApplID));
             // sbYear.toString() runs after the command id and two inputs are queued but before
             // sendAll. A null sbYear throws NullPointerException, which the catch passes to
             // handleException, so nothing is sent and the transport is still released. The width
             // argument 4 differs from the one-argument StringHolder used for String years
             // elsewhere here.
             trans.add(new StringHolder(sbYear.toString(), 4));
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 // The folder id from the reply is received into the caller's own hsFldrID
                 // instance, not a new object. On non-TCP connections that instance is left
                 // unchanged.
                 trans.add(hsFldrID);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 기안부서 결재선 대기중인 부서 정보 얻기
     * 
     * @param hsUserID
     *            [IN]HS_ID
     * @param returnCode
     *            [OUT]ReturnCode
     * @param ohDeptFldrs
     *            [OUT]ObjectHolder
     */
    public void getRecvWaitDeptList(HS_ID hsUserID, ReturnCode returnCode, ObjectHolder ohDeptFldrs) {
        // Only hsUserID is sent. The department data comes back in ohDeptFldrs, and only on TCP
        // connections.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7133);
             trans.add(hsUserID);
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.add(ohDeptFldrs);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * OS 등에서 작업한 문서 표준 폴더로 이동
     * 
     * @param hsSrcFldrID
     *            [IN]HS_ID
     * @param hsTgtFldrID
     *            [IN]HS_ID
     * @param nApplType
     *            [IN]int
     * @param nApplID
     *            [IN]int
     * @param bDelOldMbr
     *            [IN]boolean
     * @param ohApprIDs
     *            [IN]ObjectHolder
     * @param ohRefileFldrIDs
     *            [IN]ObjectHolder
     * @param returnCode
     *            [OUT]ReturnCode
     */
    public void refileDocs(HS_ID hsSrcFldrID, HS_ID hsTgtFldrID, int nApplType, int nApplID, boolean bDelOldMbr,
            ObjectHolder ohApprIDs, ObjectHolder ohRefileFldrIDs, ReturnCode returnCode) {
        // Seven inputs are queued, with nApplType before nApplID and bDelOldMbr wrapped in a
        // BooleanHolder. Only a ReturnCode is read back, so returnCode is the caller's only view
        // of the outcome.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7135);
             trans.add(hsSrcFldrID);
             trans.add(hsTgtFldrID);
             trans.add(new IntHolder(nApplType));
             trans.add(new IntHolder(nApplID));
             trans.add(new BooleanHolder(bDelOldMbr));
             trans.add(ohApprIDs);
             trans.add(ohRefileFldrIDs);
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * ServerID에 속한 부서 ID 읽기
     * 
     * @param nServerID
     *            [IN]int
     * @param returnCode
     *            [OUT]ReturnCode
     * @param objOUT
     *            [OUT]ObjectHolder
     */
    public void getDeptIDs(int nServerID, ReturnCode returnCode, ObjectHolder objOUT) {
        // nServerID is the only input and is wrapped in an IntHolder. The id list comes back in
        // objOUT on TCP connections.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7137);
             trans.add(new IntHolder(nServerID));
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.add(objOUT);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * ServerID에 속한 User ID 읽기
     * 
     * @param nServerID
     *            [IN]int
     * @param returnCode
     *            [OUT]ReturnCode
     * @param objOUT
     *            [OUT]ObjectHolder
     */
    public void getUserIDs(int nServerID, ReturnCode returnCode, ObjectHolder objOUT) {
        // Mirrors getDeptIDs with command id 7139 in place of 7137. The request layout, a single
        // IntHolder, is the same.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7139);
             trans.add(new IntHolder(nServerID));
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.add(objOUT);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 자주찾는 폴더 추가, 삭제
     * 
     * @param hsUserID
     *            [IN]HS_ID
     * @param hsDeptID
     *            [IN]HS_ID
     * @param hsFldrID
     *            [IN]HS_ID
     * @param returnCode
     *            [OUT]ReturnCode
     * @param ohIsBookMark
     *            [OUT]ObjectHolder
     */
    public void enrollBookmark(HS_ID hsUserID, HS_ID hsDeptID, HS_ID hsFldrID, ReturnCode returnCode,
            ObjectHolder ohIsBookMark) {
        // Sends the same three ids as isBookmarkedFldr under a different command id. This request
        // also receives ohIsBookMark, so the caller gets a second result besides returnCode.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7141);
             trans.add(hsUserID);
             trans.add(hsDeptID);
             trans.add(hsFldrID);
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.add(ohIsBookMark);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 자주찾는 폴더 유무 읽기
     * 
     * @param hsUserID
     *            [IN]HS_ID
     * @param hsDeptID
     *            [IN]HS_ID
     * @param hsFldrID
     *            [IN]HS_ID
     * @param returnCode
     *            [OUT]ReturnCode
     */
    public void isBookmarkedFldr(HS_ID hsUserID, HS_ID hsDeptID, HS_ID hsFldrID, ReturnCode returnCode) {
        // No holder other than returnCode is queued for the reply, so the only result this call
        // gives the caller is that code.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7142);
             trans.add(hsUserID);
             trans.add(hsDeptID);
             trans.add(hsFldrID);
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 폴더 분류 체계 생성
     * 
     * @param ohDeptIDs
     *            [IN]ObjectHolder
     * @param ohFldrSet
     *            [IN]ObjectHolder
     * @param szYear
     *            [IN]String
     * @param returnCode
     *            [OUT]ReturnCode
     */
    public void makeDeptFldrSet(ObjectHolder ohDeptIDs, ObjectHolder ohFldrSet, String szYear, ReturnCode returnCode) {
        // szYear goes through the one-argument StringHolder constructor, unlike the StringBuffer
        // years that carry a width of 4. A null szYear is handed to that constructor as is.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7143);
             trans.add(ohDeptIDs);
             trans.add(ohFldrSet);
             trans.add(new StringHolder(szYear));
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 사용자의 폴더 분류 체계 생성
     * 
     * @param ohDeptIDs
     *            [IN]ObjectHolder
     * @param ohFldrSet
     *            [IN]ObjectHolder
     * @param returnCode
     *            [OUT]ReturnCode
     */
    public void makeUserFldrSet(ObjectHolder ohDeptIDs, ObjectHolder ohFldrSet, ReturnCode returnCode) {
        // Same as makeDeptFldrSet without the year, under command id 7145.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7145);
             trans.add(ohDeptIDs);
             trans.add(ohFldrSet);
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 폴더 멤버 삭제
     * 
     * @param hsUserID
     *            [IN]HS_ID
     * @param hsDeptID
     *            [IN]HS_ID
     * @param nApplType
     *            [IN]int
     * @param nApplID
     *            [IN]int
     * @param hsFldrID
     *            [IN]HS_ID
     * @param ohFldrMbrID
     *            [IN]ObjectHolder
     * @param returnCode
     *            [OUT]ReturnCode
     */
    public void deleteFldrMbr(HS_ID hsUserID, HS_ID hsDeptID, int nApplType, int nApplID, HS_ID hsFldrID,
            ObjectHolder ohFldrMbrID, ReturnCode returnCode) {
        // Inputs are queued as user, department, type, application id, folder, then member ids.
        // Here the folder id follows the two ints, whereas getFldrInfo queues it before them.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7121);
             trans.add(hsUserID);
             trans.add(hsDeptID);
             trans.add(new IntHolder(nApplType));
             trans.add(new IntHolder(nApplID));
             trans.add(hsFldrID);
             trans.add(ohFldrMbrID);
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 결재문서 폴더 부서 이관
     * 
     * @param transferReason
     *            [IN]byte
     * @param hsUserID
     *            [IN]HS_ID
     * @param hsSrcDeptID
     *            [IN]HS_ID
     * @param hsSrcSubRootFldrID
     *            [IN]HS_ID
     * @param hsTgtDeptID
     *            [IN]HS_ID
     * @param returnCode
     *            [OUT]ReturnCode
     */
    public void transferApprFldrTree(byte transferReason, HS_ID hsUserID, HS_ID hsSrcDeptID, HS_ID hsSrcSubRootFldrID,
            HS_ID hsTgtDeptID, ReturnCode returnCode) {
        // One of two overloads. This one sends command id 7151 and five inputs, starting with
        // transferReason wrapped in a ByteHolder.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7151);
             trans.add(new ByteHolder(transferReason));
             trans.add(hsUserID);
             trans.add(hsSrcDeptID);
             trans.add(hsSrcSubRootFldrID);
             trans.add(hsTgtDeptID);
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 결재문서 폴더 부서 이관
     * 
     * @param transferReason
     *            [IN]byte
     * @param hsUserID
     *            [IN]HS_ID
     * @param hsSrcDeptID
     *            [IN]HS_ID
     * @param hsSrcSubRootFldrID
     *            [IN]HS_ID
     * @param hsTgtDeptID
     *            [IN]HS_ID
     * @param sbYear
     *            [IN]StringBuffer
     * @param returnCode
     *            [OUT]ReturnCode
     */
    public void transferApprFldrTree(byte transferReason, HS_ID hsUserID, HS_ID hsSrcDeptID, HS_ID hsSrcSubRootFldrID,
            HS_ID hsTgtDeptID, StringBuffer sbYear, ReturnCode returnCode) {
        // Differs from the five-argument overload by command id 7154 and by a year queued last.
        // Choosing the overload therefore chooses the server request, not merely whether a year is
        // passed.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7154);
             trans.add(new ByteHolder(transferReason));
             trans.add(hsUserID);
             trans.add(hsSrcDeptID);
             trans.add(hsSrcSubRootFldrID);
             trans.add(hsTgtDeptID);
             // A null sbYear fails here with NullPointerException after five inputs are queued but
             // before sendAll, so the request is never sent.
             trans.add(new StringHolder(sbYear.toString(), 4));
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 표준 폴더 권  추가
     * 
     * @param fldrInfo
     *            [IN]FldrInfo
     * @param returnCode
     *            [OUT]ReturnCode
     */
    public void addVolume(FldrInfo fldrInfo, ReturnCode returnCode) {
        // The whole FldrInfo object is queued as one parameter. The reply carries only returnCode.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7153);
             trans.add(fldrInfo);
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 결재문서 폴더 변경내역 읽기
     * 
     * @param hsDeptID
     *            [IN]HS_ID
     * @param hsFldrID
     *            [IN]HS_ID
     * @param returnCode
     *            [OUT]ReturnCode
     * @param objHistoryList
     *            [OUT]ObjectHolder
     */
    public void getApprFldrHistoryList(HS_ID hsDeptID, HS_ID hsFldrID, ReturnCode returnCode,
            ObjectHolder objHistoryList) {
        // The history list is received into objHistoryList only on TCP connections; otherwise it
        // keeps its prior content.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7155);
             trans.add(hsDeptID);
             trans.add(hsFldrID);
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.add(objHistoryList);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 결재문서 여러개의 폴더를 한번에 이관
     * 
     * @param transferReason
     *            [IN]byte
     * @param hsUserID
     *            [IN]HS_ID
     * @param hsSrcDeptID
     *            [IN]HS_ID
     * @param ohFldrIDList
     *            [IN]ObjectHolder
     * @param hsTgtDeptID
     *            [IN]HS_ID
     * @param sbYear
     *            [IN]StringBuffer
     * @param returnCode
     *            [OUT]ReturnCode
     */
    public void transferApprFldrListTree(byte transferReason, HS_ID hsUserID, HS_ID hsSrcDeptID,
            ObjectHolder ohFldrIDList, HS_ID hsTgtDeptID, StringBuffer sbYear, ReturnCode returnCode) {
        // Like the year-taking transferApprFldrTree, except a holder of folder ids replaces the
        // single sub-root folder id, and the command id is 7156.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7156);
             trans.add(new ByteHolder(transferReason));
             trans.add(hsUserID);
             trans.add(hsSrcDeptID);
             trans.add(ohFldrIDList);
             trans.add(hsTgtDeptID);
             trans.add(new StringHolder(sbYear.toString(), 4));
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 부서 결재폴더 일괄 폐쇄
     * 
     * @param hsUserID
     *            [IN]HS_ID
     * @param hsDeptID
     *            [IN]HS_ID
     * @param szYear
     *            [IN]String
     * @param returnCode
     *            [OUT]ReturnCode
     * @param ohAFldrList
     *            [OUT]ObjectHolder
     */
    public void closeDeptApprFldrs(HS_ID hsUserID, HS_ID hsDeptID, String szYear, ReturnCode returnCode,
            ObjectHolder ohAFldrList) {
        // Besides the code, the reply fills ohAFldrList. The year is sent through the one-argument
        // StringHolder.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7157);
             trans.add(hsUserID);
             trans.add(hsDeptID);
             trans.add(new StringHolder(szYear));
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.add(ohAFldrList);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 결재폴더 재개
     * 
     * @param hsfldrID
     *            [IN]HS_ID
     * @param returnCode
     *            [OUT]ReturnCode
     */
    public void enableApprFldrs(HS_ID hsfldrID, ReturnCode returnCode) {
        // Sends a single folder id under command id 7158 and reads back only returnCode.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7158);
             trans.add(hsfldrID);
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 결재폴더 처리 상태 변경
     * 
     * @param hsfldrID
     *            [IN]HS_ID
     * @param cProcType
     *            [IN]byte
     * @param returnCode
     *            [OUT]ReturnCode
     */
    public void setProgressApprFldr(HS_ID hsfldrID, byte cProcType, ReturnCode returnCode) {
        // cProcType is wrapped in a ByteHolder and queued after the folder id. No range check is
        // made here, so any byte value goes into the request.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7128);
             trans.add(hsfldrID);
             trans.add(new ByteHolder(cProcType));
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 파일 캐비넷 내 업무자동화 폴더와 단위업무 폴더 등록 및 생성
     * 
     * @param hsTargetFldrID
     *            [IN]HS_ID
     * @param hsProcDeptID
     *            [IN]HS_ID
     * @param ohBizUnitCDList
     *            [IN]ObjectHolder
     * @param bInsertAll
     *            [IN]boolean
     * @param returnCode
     *            [OUT]ReturnCode
     */
    public void buildBizUnitCabinetFolders(HS_ID hsTargetFldrID, HS_ID hsProcDeptID, ObjectHolder ohBizUnitCDList,
            boolean bInsertAll, ReturnCode returnCode) {
        // bInsertAll travels as a BooleanHolder after the code list. In showBizUnitList, the
        // parameter of the same name is an int sent in an IntHolder.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7159);
             trans.add(hsTargetFldrID);
             trans.add(hsProcDeptID);
             trans.add(ohBizUnitCDList);
             trans.add(new BooleanHolder(bInsertAll));
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 기존에 등록된 파일캐비넷 내 단위업무 폴더 리스트를 보여줌
     * 
     * @param hsUserID
     *            [IN]HS_ID
     * @param ohBizUnitCDList
     *            [IN]ObjectHolder
     * @param bInsertAll
     *            [IN]int
     * @param returnCode
     *            [OUT]ReturnCode
     */
    public void showBizUnitList(HS_ID hsUserID, ObjectHolder ohBizUnitCDList, int bInsertAll, ReturnCode returnCode) {
        // bInsertAll is an int here and is wrapped in an IntHolder, so whatever int the caller
        // passes is sent as given.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7152);
             trans.add(hsUserID);
             trans.add(ohBizUnitCDList);
             trans.add(new IntHolder(bInsertAll));
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 표준폴더 생성
     * 
     * @param nCreateOption
     *            [IN]int
     * @param hsOwnerID
     *            [IN]HS_ID
     * @param returnCode
     *            [OUT]ReturnCode
     */
    public void FldrCreate(int nCreateOption, HS_ID hsOwnerID, ReturnCode returnCode) {
        // nCreateOption is queued before hsOwnerID. Only returnCode is read back, and only on TCP
        // connections.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7161);
             trans.add(new IntHolder(nCreateOption));
             trans.add(hsOwnerID);
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 파일캐비넷 내 업무자동화 폴더 ID얻기
     * 
     * @param sbBizUnitCode
     *            [IN]StringBuffer
     * @param hsProcDeptID
     *            [IN]HS_ID
     * @param returnCode
     *            [OUT]ReturnCode
     * @param hsFldrID
     *            [OUT]HS_ID
     */
    public void getBUCabinetFldrID(StringBuffer sbBizUnitCode, HS_ID hsProcDeptID, ReturnCode returnCode,
            HS_ID hsFldrID) {
        // sbBizUnitCode is converted with toString and wrapped with a width argument of 9. A null
        // buffer throws NullPointerException before sendAll, and handleException receives it.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7123);
             trans.add(new StringHolder(sbBizUnitCode.toString(), 9));
             trans.add(hsProcDeptID);
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.add(hsFldrID);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 결재문서폴더 정보 읽기
     * 
     * @param hsDeptID
     *            [IN]HS_ID
     * @param hsFldrID
     *            [IN]HS_ID
     * @param returnCode
     *            [OUT]ReturnCode
     * @param fldrinfo
     *            [OUT]ApprFldrInfo
     */
    public void getApprFldrInfo(HS_ID hsDeptID, HS_ID hsFldrID, ReturnCode returnCode, ApprFldrInfo fldrinfo) {
        // The reply fills the caller's ApprFldrInfo directly rather than an ObjectHolder, so the
        // caller supplies the object to be filled.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7111);
             trans.add(hsDeptID);
             trans.add(hsFldrID);
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.add(fldrinfo);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 결재 ID로 결재문서폴더 정보 읽기
     * 
     * @param hsDeptID
     *            [IN]HS_ID
     * @param hsApprID
     *            [IN]HS_ID
     * @param returnCode
     *            [OUT]ReturnCode
     * @param fldrinfo
     *            [OUT]ApprFldrInfo
     */
    public void getApprFldrInfoByApprID(HS_ID hsDeptID, HS_ID hsApprID, ReturnCode returnCode, ApprFldrInfo fldrinfo) {
        // Same reply layout as getApprFldrInfo, but the second input is an approval id rather than
        // a folder id, under command id 7112.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7112);
             trans.add(hsDeptID);
             trans.add(hsApprID);
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.add(fldrinfo);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 캐비넷, 캐비넷 접근가능폴더별 하위 문서 건수 읽기(내 업무함 및 파일 캐비넷 인라인 형태)
     * 
     * @param objFldrIDList
     *            [IN]ObjectHolder
     * @param returnCode
     *            [OUT]ReturnCode
     * @param objFldrIDCntMap
     *            [OUT]ObjectHolder
     */
    public void getCabinetFldrCnt(ObjectHolder objFldrIDList, ReturnCode returnCode, ObjectHolder objFldrIDCntMap) {
        // A list of folder ids goes out in one holder. The per-folder counts come back in
        // objFldrIDCntMap on TCP connections.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7125);
             trans.add(objFldrIDList);
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.add(objFldrIDCntMap);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 부서 생성 시 부서에 표준 폴더 인계
     * 
     * @param objFldrInfo
     *            [IN]ObjectHolder
     * @param hsOwnerID
     *            [IN]HS_ID
     * @param szYear
     *            [IN]String
     * @param returnCode
     *            [OUT]ReturnCode
     */
    public void handOverFldrTree(ObjectHolder objFldrInfo, HS_ID hsOwnerID, String szYear, ReturnCode returnCode) {
        // The folder info, owner id and year are queued in that order. The year uses the
        // one-argument StringHolder.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7127);
             trans.add(objFldrInfo);
             trans.add(hsOwnerID);
             trans.add(new StringHolder(szYear));
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 폴더 멤버 등록
     * 
     * @param nApplID
     *            [IN]int
     * @param nApplType
     *            [IN]int
     * @param hsFldrID
     *            [IN]HS_ID
     * @param objFldrMbrList
     *            [IN]ObjectHolder
     * @param returnCode
     *            [OUT]ReturnCode
     */
    public void registerFldrMbrList(int nApplID, int nApplType, HS_ID hsFldrID, ObjectHolder objFldrMbrList,
            ReturnCode returnCode) {
        // Queues nApplID before nApplType, the reverse of deleteFldrMbr, which sends nApplType
        // first. Keep each method's own order when editing.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7129);
             trans.add(new IntHolder(nApplID));
             trans.add(new IntHolder(nApplType));
             trans.add(hsFldrID);
             trans.add(objFldrMbrList);
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 부서, 사용자의 가장 큰 시퀀스 정보 읽기
     * 
     * @param objFldrMng
     *            [IN]ObjectHolder
     * @param ownerID
     *            [IN]HS_ID
     * @param nApplID
     *            [IN]int
     * @param szYear
     *            [IN]String
     * @param returnCode
     *            [OUT]ReturnCode
     * @param nNewApplID
     *            [OUT]IntHolder
     */
    public void getSeqLargestApplID(ObjectHolder objFldrMng, HS_ID ownerID, int nApplID, String szYear,
            ReturnCode returnCode, IntHolder nNewApplID) {
        // Sends four inputs and receives returnCode plus nNewApplID. The caller's IntHolder is
        // filled in place, and on non-TCP connections it keeps the value it held before the call.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7130);
             trans.add(objFldrMng);
             trans.add(ownerID);
             trans.add(new IntHolder(nApplID));
             trans.add(new StringHolder(szYear));
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.add(nNewApplID);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 결재선 기저 폴더 등록
     * 
     * @param ohLoadMetaInfo
     *            [IN]ObjectHolder
     * @param returnCode
     *            [OUT]ReturnCode
     */
    public void applyApprFolderList(ObjectHolder ohLoadMetaInfo, ReturnCode returnCode) {
        // One holder of load metadata goes out, and only returnCode comes back, on TCP
        // connections.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7132);
             trans.add(ohLoadMetaInfo);
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 결재선 기저 폴더 등록 요청 전송(응답 없음)
     * 
     * @param sbFilename
     *            [IN]StringBuffer
     * @param aHNetBizUnitFile
     *            [IN]HNetFileArrayList
     * @param szYear
     *            [IN]String
     */
    public void broadcastToapplyApprFolderList(StringBuffer sbFilename, HNetFileArrayList aHNetBizUnitFile,
            String szYear) {
        // Sent with no receive step on any connection type, so the caller gets no result back. The
        // file list is queued last, after the year, although it comes second in the parameter
        // list.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7134);
             // sbFilename is wrapped with a width argument of 50. A null buffer fails here before
             // anything is sent, and the finally still releases the transport.
             trans.add(new StringHolder(sbFilename.toString(), 50));
             trans.add(new StringHolder(szYear));
             trans.add(aHNetBizUnitFile);
             trans.sendAll(true);
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 폴더 멤버 삭제
     * 
     * @param ohFldrMbrList
     *            [IN]ObjectHolder
     * @param returnCode
     *            [OUT]ReturnCode
     */
    public void deleteFldrMbrByFldrMbrID(ObjectHolder ohFldrMbrList, ReturnCode returnCode) {
        // Unlike deleteFldrMbr, the member list alone is sent; no user, department or folder id
        // goes with it.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7147);
             trans.add(ohFldrMbrList);
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }

    /**
     * 부서별 폴더 멤버 삭제
     * 
     * @param ohFldrMbrList
     *            [IN]ObjectHolder
     * @param hsOwnerID
     *            [IN]HS_ID
     * @param returnCode
     *            [OUT]ReturnCode
     */
    public void deleteDeptFldrMbrByOwnerID(ObjectHolder ohFldrMbrList, HS_ID hsOwnerID, ReturnCode returnCode) {
        // Same as deleteFldrMbrByFldrMbrID, plus hsOwnerID queued after the list, under command id
        // 7148.
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS))
                 return;
             trans.setCommandId(7148);
             trans.add(ohFldrMbrList);
             trans.add(hsOwnerID);
             trans.sendAll(true);
             if (getConnectionSource().isViaTcp()) {
                 trans.add(returnCode);
                 trans.receiveAll();
                 trans.getParamList();
             }
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }
    }
    

}
