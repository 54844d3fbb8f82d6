/*
 * A client for the organisation server: every public method turns one call into one numbered
 * request and reads the reply into the caller's objects or into a return value. Apart from the
 * single-server shortcut in OnGetSvrID and OnGetSvIPbySvID, each method follows the same steps. It
 * gets a transport from StubBase and checks it against the valid server marks. It sets a command
 * id, adds the request fields in order and calls sendAll, then reads the reply and calls
 * releaseTransport in a finally block. A reply is read in one of two ways: output holders, with
 * the ReturnCode first, are added after sendAll and then receiveAll is called, or the method reads
 * the transport's input stream itself as a return code, a short count and that many records. Many
 * holder-style methods read the reply only when the connection source reports TCP. Exceptions go
 * to handleException and, except in OnGetDeptStamps, are not rethrown, so callers see failure only
 * as a code, an empty result or unchanged holders.
 */
package com.hs.gw.homs.services.client;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.frmwk.hrmi.StubBase;
import com.hs.frmwk.server.ServerConstants;
import com.hs.gw.appr.info.AbsenceInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.org.info.Dept;
import com.hs.gw.org.info.Group;
import com.hs.gw.org.info.Login;
import com.hs.gw.org.info.Member;
import com.hs.gw.org.info.StampInfo;
import com.hs.gw.org.info.User;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Each method uses its transport for a single request, and createTransport is always paired with
 * releaseTransport in finally, so an early return after a failed isValidTransport still releases
 * it.
 */
public class DsaStub extends StubBase {
	/**
	 * Sends the modify type, the access id, the department name in a holder sized 64 and four int
	 * parameters, and returns the server's code. szDeptName must be non-null because toString is
	 * called on it.
	 */
	public int OnModifyOrg(short nModifyType, HS_ID dwAccessID, StringBuffer szDeptName, 
			int dwFlag, int dwParam1, int dwParam2, int dwParam3) {
        // The preset 3000 is what the caller gets whenever no reply is read, for example when the
        // transport is invalid.
        ReturnCode rc = new ReturnCode(3000);

        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
                return rc.getValue();
            }

            // The fields are sent in the order they are added, so these seven adds must keep this
            // order for command 4110.
            trans.setCommandId(4110);
            trans.add(new ShortHolder(nModifyType));
            trans.add(dwAccessID);
            trans.add(new StringHolder(szDeptName.toString(), 64));
            trans.add(new IntHolder(dwFlag));
            trans.add(new IntHolder(dwParam1));
            trans.add(new IntHolder(dwParam2));
            trans.add(new IntHolder(dwParam3));

            trans.sendAll(true);

            // rc is added only after sendAll, so it is a reply holder that receiveAll reads into,
            // not part of the request.
            trans.add(rc);
			trans.receiveAll();
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }

        return rc.getValue();
	}

	/**
	 * Appends the users from the reply to the caller's userList and returns the server's code. The
	 * list is only touched when that code is 0.
	 */
	public int OnGetUserList(HS_ID dwAccessID, short nType, List userList) {
        ReturnCode rc = new ReturnCode(3000);

		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return rc.getValue();
			}

			trans.setCommandId(4120);
			trans.add(dwAccessID);
			trans.add(new ShortHolder(nType));

			trans.sendAll(true);

            // This reply is read by hand rather than through holders: first the return code, then
            // a short count, then that many User records.
            InputStream ins = trans.getInputStream();

            // ReturnCode
            rc.unmarshal(ins);
            if (0 == rc.getValue()) {
                // The count is a signed short, so one reply carries at most 32767 users and a
                // negative count reads none. For example, a count of 3 means three User.unmarshal
                // calls, each adding one entry.
                short nUserCount = MarshalUtils.unmarshalShort(ins);
    			for (int i = 0; i < nUserCount; i++) {
            	   	User user = new User();
	        	   	user.unmarshal(ins);
    				userList.add(user);
    			}
            }
		} catch (Exception e) {
        	// A 0 here means the server reported success but reading the records then failed, so
        	// 3000 is set so that a half-read reply does not look successful. Users read before
        	// the failure stay in userList.
        	if (0 == rc.getValue()) {
            	rc.setValue(3000);
        	}
			handleException(e);
		} finally {
			releaseTransport();
		}

        return rc.getValue();
	}

	/**
	 * Works like OnGetUserList but also sends dwDeptID and builds its own list. It returns null if
	 * the transport is invalid. Otherwise it returns the list, which is empty or partly filled
	 * when the code is non-zero or reading fails, because the code itself is not returned.
	 */
	public List OnGetUserList2(HS_ID dwAccessID, short nType, int dwDeptID) {
        ReturnCode rc = new ReturnCode(3000);
		List userList = new ArrayList();

		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return null;
			}

			trans.setCommandId(4122);
			trans.add(dwAccessID);
			trans.add(new ShortHolder(nType));
			trans.add(new IntHolder(dwDeptID));

			trans.sendAll(true);

            InputStream ins = trans.getInputStream();

            // ReturnCode
            rc.unmarshal(ins);
            if (0 == rc.getValue()) {
                short nUserCount = MarshalUtils.unmarshalShort(ins);
    			for (int i = 0; i < nUserCount; i++) {
            	   	User user = new User();
	        	   	user.unmarshal(ins);
    	    		userList.add(user);
    			}
            }
		} catch (Exception e) {
			handleException(e);
		} finally {
			releaseTransport();
		}

		return userList;
	}
	
	/**
	 * OnGetUserListWithHidden
	 * 得到包括隐身用户列表
	 * param1-in: dwAccessID  表示用户本身的 HS_ID
	 * param2-in: dwDataAccessID 表示查看隐身用户列表用户所属的d_id
	 * param3-in: nType 是用于说明获取该部门用户或者部门及其子部门用户完
	 * param4-out: userList 用于返回获取的用户列表
	 */
	public int OnGetUserListWithHidden(HS_ID dwAccessID, HS_ID dwDataAccessID, short nType, 
										List userList) {
        // Returns the preset 3000 if the transport is invalid. Otherwise the reply is read exactly
        // as in OnGetUserList: a code, a short count and User records appended to userList.
        ReturnCode rc = new ReturnCode(3000);

		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return rc.getValue();
			}

			// The caller's own id goes before the id whose hidden users are requested, followed by
			// the type, for command 4127.
			trans.setCommandId(4127);
			trans.add(dwAccessID);
			trans.add(dwDataAccessID);
			trans.add(new ShortHolder(nType));

			trans.sendAll(true);

            InputStream ins = trans.getInputStream();

            // ReturnCode
            rc.unmarshal(ins);
            if (0 == rc.getValue()) {
                short nUserCount = MarshalUtils.unmarshalShort(ins);
    			for (int i = 0; i < nUserCount; i++) {
            	   	User user = new User();
	        	   	user.unmarshal(ins);
    				userList.add(user);
    			}
            }
		} catch (Exception e) {
        	if (0 == rc.getValue()) {
            	rc.setValue(3000);
        	}
			handleException(e);
		} finally {
			releaseTransport();
		}

        return rc.getValue();
	}
	
	/**
	 * Reads a code, a short count and Dept records into deptList and returns the code. A count of
	 * 0 adds nothing and still returns the server's code.
	 */
	public int OnGetDeptList(HS_ID dwAccessID, short nType, List deptList) {
        ReturnCode rc = new ReturnCode(3000);

		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return rc.getValue();
			}

			trans.setCommandId(4154);
			trans.add(dwAccessID);
			trans.add(new ShortHolder(nType));

			trans.sendAll(true);

            InputStream ins = trans.getInputStream();

            // ReturnCode
            rc.unmarshal(ins);
            if (0 == rc.getValue()) {
                short nDeptCount = MarshalUtils.unmarshalShort(ins);
    			for (int i = 0; i < nDeptCount; i++) {
            	   	Dept dept = new Dept();
	        	   	dept.unmarshal(ins);
    				deptList.add(dept);
    			}
            }
		} catch (Exception e) {
        	// As in OnGetUserList, a success code followed by a failed read is turned into 3000.
        	// Departments read before the failure remain in deptList.
        	if (0 == rc.getValue()) {
            	rc.setValue(3000);
        	}
			handleException(e);
		} finally {
			releaseTransport();
		}

        return rc.getValue();
	}

	/**
	 * Sends the same fields as OnGetDeptList plus dwDeptID under command 4124 and reads the same
	 * code, count and Dept layout. The code is not returned, so the caller can only inspect what
	 * was added to deptList.
	 */
	public void OnGetDeptList2(HS_ID dwAccessID, short nType, int dwDeptID, List deptList) {
        ReturnCode rc = new ReturnCode(3000);

		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return;
			}

			trans.setCommandId(4124);
			trans.add(dwAccessID);
			trans.add(new ShortHolder(nType));
			trans.add(new IntHolder(dwDeptID));

			trans.sendAll(true);

            InputStream ins = trans.getInputStream();

            rc.unmarshal(ins);
            if (0 == rc.getValue()) {
                short nDeptCount = MarshalUtils.unmarshalShort(ins);
    			for (int i = 0; i < nDeptCount; i++) {
            	   	Dept dept = new Dept();
	        	   	dept.unmarshal(ins);
    				deptList.add(dept);
    			}
            }
		} catch (Exception e) {
        	if (0 == rc.getValue()) {
            	rc.setValue(3000);
        	}
			handleException(e);
		} finally {
			releaseTransport();
		}
	}
	
	public void OnGetDeptList2(HS_ID dwAccessID, short nType, int dwDeptID) {
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return;
			}

			trans.setCommandId(4124);
			trans.add(dwAccessID);
			trans.add(new ShortHolder(nType));
			trans.add(new IntHolder(dwDeptID));

			trans.sendAll(true);
            trans.receiveAll();
		} catch (Exception e) {
			handleException(e);
		} finally {
			releaseTransport();
		}
	}

	/**
	 * The authorisation code is sent in a string holder sized 2. The reply is a code, a short
	 * count and Dept records appended to deptList, as in OnGetDeptList.
	 */
	public int OnGetDeptListByAuth(HS_ID dwAccessID, String szAuthCode, List deptList) {
        ReturnCode rc = new ReturnCode(3000);

		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return rc.getValue();
			}

			trans.setCommandId(4129);
			trans.add(dwAccessID);
			trans.add(new StringHolder(szAuthCode.toString(), 2));

			trans.sendAll(true);

            InputStream ins = trans.getInputStream();

            // ReturnCode
            rc.unmarshal(ins);
            if (0 == rc.getValue()) {
                short nDeptCount = MarshalUtils.unmarshalShort(ins);
    			for (int i = 0; i < nDeptCount; i++) {
            	   	Dept dept = new Dept();
	        	   	dept.unmarshal(ins);
    				deptList.add(dept);
    			}
            }
		} catch (Exception e) {
        	if (0 == rc.getValue()) {
            	rc.setValue(3000);
        	}
			handleException(e);
		} finally {
			releaseTransport();
		}

        return rc.getValue();
	}

	/**
	 * Reports through the caller's rc instead of a return value. If the transport is invalid, rc
	 * keeps its value on entry. Otherwise it is overwritten from the reply, and dept is read only
	 * when that value is 0.
	 */
	public void OnGetDeptByID(HS_ID dwAccessID, ReturnCode rc, Dept dept) {
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return;
			}

			trans.setCommandId(4125);
			trans.add(dwAccessID);

			trans.sendAll(true);

            InputStream ins = trans.getInputStream();

            rc.unmarshal(ins);
            if (0 == rc.getValue()) {
        	   	dept.unmarshal(ins);
            }
		} catch (Exception e) {
        	// Because rc belongs to the caller, its value on entry matters here: if it was already
        	// 0 and the failure came before the reply was read, it also becomes 3000.
        	if (0 == rc.getValue()) {
            	rc.setValue(3000);
        	}
			handleException(e);
		} finally {
			releaseTransport();
		}
	}

	/**
	 * Fills user in place when the server's code is 0 and returns that code. If the transport is
	 * invalid, the preset 3000 is returned and user is left as it was.
	 */
	public int OnWhoAmI(HS_ID dwUserID, User user) {
        ReturnCode rc = new ReturnCode(3000);

		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return rc.getValue();
			}

			trans.setCommandId(4126);
			trans.add(dwUserID);

			trans.sendAll(true);

            InputStream ins = trans.getInputStream();

            // ReturnCode
            rc.unmarshal(ins);
            // The User record follows the code directly in the stream, with no count, since the
            // reply is a single user.
            if (0 == rc.getValue()) {
        	   	user.unmarshal(ins);
            }
		} catch (Exception e) {
        	if (0 == rc.getValue()) {
            	rc.setValue(3000);
        	}
			handleException(e);
		} finally {
			releaseTransport();
		}

        return rc.getValue();
	}
    	
	/**
	 * Uses the same request and reply shape as OnWhoAmI but under command 4128. It sends one id
	 * and fills dept instead of a user.
	 */
	public int OnWhatIsIt(HS_ID dwDeptID, Dept dept) {
        ReturnCode rc = new ReturnCode(3000);

		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return rc.getValue();
			}

			trans.setCommandId(4128);
			trans.add(dwDeptID);

			trans.sendAll(true);

            InputStream ins = trans.getInputStream();

            // ReturnCode
            rc.unmarshal(ins);
            if (0 == rc.getValue()) {
        	   	dept.unmarshal(ins);
            }
		} catch (Exception e) {
        	if (0 == rc.getValue()) {
            	rc.setValue(3000);
        	}
			handleException(e);
		} finally {
			releaseTransport();
		}

        return rc.getValue();
	}

	/**
	 * Looks a user up by a code sent in a holder sized 20. Both rc and dwUserID are caller objects
	 * written only by the reply.
	 */
	public void OnSeekUserByCode(StringBuffer szUserCode, ReturnCode rc, HS_ID dwUserID) {
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return;
			}

			trans.setCommandId(4147);
			trans.add(new StringHolder(szUserCode.toString(), 20));

			trans.sendAll(true);

            // On connections other than TCP the reply is not read here, so rc and dwUserID keep
            // their values on entry. A caller that needs to tell this case apart must preset rc.
            if (getConnectionSource().isViaTcp()) {
                trans.add(rc);
				trans.add(dwUserID);

				trans.receiveAll();
            }
		} catch (Exception e) {
			handleException(e);
		} finally {
			releaseTransport();
		}
	}

	/**
	 * Sends one department id and returns the server's code. The representative department's id is
	 * written into dwRepDeptID, and its name is appended to szRepDeptName.
	 */
	public int OnGetRepDeptName(HS_ID dwDeptID, HS_ID dwRepDeptID, StringBuffer szRepDeptName) {
        ReturnCode rc = new ReturnCode(3000);

		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return rc.getValue();
			}

			trans.setCommandId(4149);
			trans.add(dwDeptID);

			trans.sendAll(true);

	       	trans.add(rc);
			trans.add(dwRepDeptID);
			// An empty string holder sized 32 is added as the slot that receiveAll reads the name
			// into.
			trans.add(new StringHolder(32));

			trans.receiveAll();

	       	// The holders are read back by position. Index 2 is the third holder added after
	       	// sendAll, the name holder, so reordering the three adds before receiveAll would break
	       	// this cast.
	       	List paramList = trans.getParamList();
			StringHolder holder = (StringHolder) paramList.get(2);
        	// The name is appended rather than assigned, so szRepDeptName should be empty on entry
        	// if it is to hold only the reply.
        	szRepDeptName.append(holder.getValue());
		} catch (Exception e) {
        	if (0 == rc.getValue()) {
            	rc.setValue(3000);
        	}
			handleException(e);
		} finally {
			releaseTransport();
		}

        return rc.getValue();
	}

	/**
	 * Sends a department id, a type and a flag under command 4150. The matching department id is
	 * written into the caller's dwDeptIDByFlag, and the code is returned, or 3000 if none was
	 * read.
	 */
	public int OnGetDeptByFlag(HS_ID dwDeptID, short nType, int dwFlag, HS_ID dwDeptIDByFlag) {
        ReturnCode rc = new ReturnCode(3000);

		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return rc.getValue();
			}

			trans.setCommandId(4150);
			trans.add(dwDeptID);
			trans.add(new ShortHolder(nType));
			trans.add(new IntHolder(dwFlag));

			trans.sendAll(true);

	       	trans.add(rc);
			trans.add(dwDeptIDByFlag);

			trans.receiveAll();
		} catch (Exception e) {
        	if (0 == rc.getValue()) {
            	rc.setValue(3000);
        	}
			handleException(e);
		} finally {
			releaseTransport();
		}

        return rc.getValue();
	}
	
	/**
	 * Sends an id and a flag and reads the examiner's id into dwExaminerID after the code. Here
	 * the catch does not change a 0 code, so whatever code was read is returned as it stands.
	 */
	public int OnGetExaminerID(HS_ID dwDID, int dwFlag, HS_ID dwExaminerID) {
        ReturnCode rc = new ReturnCode(3000);

        try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return rc.getValue();
			}

			trans.setCommandId(4152);
			trans.add(dwDID);
			trans.add(new IntHolder(dwFlag));

			trans.sendAll(true);

	       	trans.add(rc);
			trans.add(dwExaminerID);

        	trans.receiveAll();
        } catch (Exception e) {
			handleException(e);
		} finally {
			releaseTransport();
		}

        return rc.getValue();
	}

	/**
	 * Resolves the server id for a user into dwSrvID, with the outcome in rc. Both are caller
	 * holders that stay unchanged when the transport is invalid or the connection is not TCP.
	 */
	public void OnGetSvrID(HS_ID dwUserID, ReturnCode rc, IntHolder dwSvrID) {
		// 单服务端模式
		String strSingleServer = System.getProperty("singleserver");
		// Single-server mode skips the network. With the system property singleserver set to true
		// in any letter case, for example -Dsingleserver=TRUE, rc becomes 0 and the server id
		// becomes 0.
		if (null != strSingleServer && "TRUE".equalsIgnoreCase(strSingleServer)) {
			rc.setValue(0);
			dwSvrID.setValue(0);

			return;
		}

		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return;
			}

			trans.setCommandId(4158);
			trans.add(dwUserID);

			trans.sendAll(true);

            // Only a TCP connection has its reply read into rc and dwSvrID.
            if (getConnectionSource().isViaTcp()) {
                trans.add(rc);
				trans.add(dwSvrID);

				trans.receiveAll();
            }
		} catch (Exception e) {
			handleException(e);
		} finally {
			releaseTransport();
		}
	}

	/**
	 * Resolves a server id to an address string in singSvrIP, with the outcome in rc.
	 */
	public void OnGetSvIPbySvID(IntHolder dwSvrID, ReturnCode rc, StringHolder singSvrIP) {
		// 单服务端模式
		String strSingleServer = System.getProperty("singleserver");
		if (null != strSingleServer && "TRUE".equalsIgnoreCase(strSingleServer)) {
			rc.setValue(0);

			// In single-server mode the address comes from the jhomsip system property, which is
			// null when that property is not set.
			singSvrIP.setValue(System.getProperty("jhomsip"));
			return;
		}

		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return;
			}

			trans.setCommandId(4159);
			trans.add(dwSvrID);

			trans.sendAll(true);

            // The server id holder is sent as given, and the address is read into singSvrIP only
            // over TCP.
            if (getConnectionSource().isViaTcp()) {
                trans.add(rc);
				trans.add(singSvrIP);

				trans.receiveAll();
            }
		} catch (Exception e) {
			handleException(e);
		} finally {
			releaseTransport();
		}
	}

	/**
	 * Sends a department path in a holder sized 1024. The caller's HNetMarshalArrayList is added
	 * as the reply holder after rc, so it is filled in place over TCP.
	 */
	public void OnGetDeptListByPath(StringBuffer szDeptPath, ReturnCode rc, 
			HNetMarshalArrayList deptList) {
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return;
			}

			trans.setCommandId(4160);
			trans.add(new StringHolder(szDeptPath.toString(), 1024));

			trans.sendAll(true);

            if (getConnectionSource().isViaTcp()) {
                trans.add(rc);
				trans.add(deptList);

				trans.receiveAll();
            }
		} catch (Exception e) {
			handleException(e);
		} finally {
			releaseTransport();
		}
	}

	/**
	 * Returns the matching users as an array. Any failure, including a non-zero server code or an
	 * invalid transport, returns the empty array, because users is replaced only after every
	 * record has been read.
	 */
	public User[] OnSeekAllUserByName(HS_ID dwDeptID, StringBuffer szUserName) {
        User[] users = new User[0];

        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
                return users;
            }

            trans.setCommandId(4168);
            trans.add(dwDeptID);
            trans.add(new StringHolder(szUserName.toString(), 32));

            trans.sendAll(true);

            ReturnCode rc = new ReturnCode();
            InputStream ins = trans.getInputStream();
            rc.unmarshal(ins);
            // A failed code is turned into an exception, so the shared catch passes it to
            // handleException and the empty array is returned.
            if (!rc.isSucceeded()) {
            	throw new Exception("Failed:" + rc.getValue());
            }

            ShortHolder itemCount = new ShortHolder();
            itemCount.unmarshal(ins);

            List userList = new ArrayList();
            // The count is read from the holder once, before the loop. For example, a count of 2
            // reads two User records, which are then copied into a typed array.
            for (int i = 0, count = itemCount.getValue(); i < count; i++) {
                User user = new User();
                user.unmarshal(ins);
                userList.add(user);
            }

            users = (User[]) (User[]) userList.toArray(new User[0]);
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }

        return users;
	}

	/**
	 * Looks a department up by a code sent in a holder sized 20. Over TCP, rc and then dept are
	 * read in place, and over other connections both keep their values on entry.
	 */
	public void OnSeekDeptByCode(StringBuffer szDeptCode, ReturnCode rc, Dept dept) {
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return;
			}

			trans.setCommandId(4180);
			trans.add(new StringHolder(szDeptCode.toString(), 20));

			trans.sendAll(true);

            if (getConnectionSource().isViaTcp()) {
                trans.add(rc);
				trans.add(dept);

				trans.receiveAll();
            }
		} catch (Exception e) {
			handleException(e);
		} finally {
			releaseTransport();
		}
	}

	/**
	 * Sends dwSrvID and then the name, as the server reads them. An empty array is returned on
	 * failure, as in OnSeekAllUserByName.
	 */
	public Dept[] OnSeekAllDeptByName(HS_ID dwSrvID, StringBuffer szDeptName) {
		// Starts as an empty array, so an invalid transport, a failed code or a broken read all
		// return this same zero-length array.
		Dept[] depts = new Dept[0];
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return depts;
			}

			trans.setCommandId(4182);
			trans.add(dwSrvID);
			trans.add(new StringHolder(szDeptName.toString(), 32));

			trans.sendAll(true);

            ReturnCode rc = new ReturnCode();
            InputStream ins = trans.getInputStream();
            rc.unmarshal(ins);
            if (!rc.isSucceeded()) {
            	throw new Exception("Failed:" + rc.getValue());
            }

            // The count is read as a bare short straight from the stream rather than through a
            // ShortHolder. Both read the same position before the Dept records.
            short nCount = MarshalUtils.unmarshalShort(ins);
            List deptList = new ArrayList();
            for (int i = 0; i < nCount; i++) {
                Dept dept = new Dept();
                dept.unmarshal(ins);
                deptList.add(dept);
            }
            // Because toArray is given the zero-length depts, a new Dept array of the list's size
            // is allocated when the list is non-empty, and the same empty array comes back when it
            // is empty.
            depts = (Dept[]) deptList.toArray(depts);
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }

        return depts;
	}
	
	/**
	 * Sends the user id and then the department id, and returns the server's code. The admin flag
	 * is written into the caller's dwIsAdmin. There is no isViaTcp check, so the reply is read on
	 * any connection that passes the transport check.
	 */
	public int OnCheckIfDocAdmin(HS_ID dwUserID, HS_ID dwDeptID, IntHolder dwIsAdmin) {
        ReturnCode rc = new ReturnCode(3000);
        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
                return rc.getValue();
            }

            trans.setCommandId(4176);
            trans.add(dwUserID);
            trans.add(dwDeptID);

            trans.sendAll(true);
	       	trans.add(rc);
            trans.add(dwIsAdmin);
            trans.receiveAll();
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }

        return rc.getValue();
	}

	/**
	 * Sends the target id and the dwAbs short under command 4132. rc and the caller's AbsenceInfo
	 * are filled in place from the reply, with no check for the connection type.
	 */
	public void OnGetAbsence( HS_ID dwIDTo,short dwAbs ,ReturnCode rc,AbsenceInfo info)
	{
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return;
			}
	
			trans.setCommandId(4132);
			trans.add(dwIDTo);
			trans.add(new ShortHolder(dwAbs));
	
	
			trans.sendAll(true);
	
	       	trans.add(rc);
			trans.add(info);
	
			trans.receiveAll();
		} catch (Exception e) {
			handleException(e);
		} finally {
			releaseTransport();
		}

		return;
	}

	/**
	 * Sends the same two fields as OnGetAbsence but under command 4133. The result is placed in
	 * the caller's ObjectHolder instead of an AbsenceInfo.
	 */
	public void OnGetAbsence4Web(HS_ID dwIDTo,short dwAbs ,ReturnCode rc,ObjectHolder listInfoOut)
	{
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return;
			}
	
			trans.setCommandId(4133);
			trans.add(dwIDTo);
			trans.add(new ShortHolder(dwAbs));
	
	
			trans.sendAll(true);
	
	       	trans.add(rc);
			trans.add(listInfoOut);
	
			trans.receiveAll();
		} catch (Exception e) {
			handleException(e);
		} finally {
			releaseTransport();
		}

		return;
	}

	/**
	 * OnGetPositionList
	 * 获取职位列表
	 */	
	public void OnGetPositionList() {
	
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return;
			}
	
			trans.setCommandId(4314);
			trans.sendAll(true);
 
	       	trans.receiveAll();
		} catch (Exception e) {
			handleException(e);
		} finally {
			releaseTransport();
		}

		return;
	}


	/**
	 * OnGetRankList
	 * 获取职务列表
	 */	
	public void OnGetRankList() {
	
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return;
			}
	
			trans.setCommandId(4315);
			trans.sendAll(true);
 
	       	trans.receiveAll();
		} catch (Exception e) {
			handleException(e);
		} finally {
			releaseTransport();
		}

		return;
	}	
	/**
	 * OnGetPositionList4Web
	 * 获取职位列表(Web动态加载)
	 */	
	public void OnGetPositionList4Web(ReturnCode returnCode,ObjectHolder objHolder) {
	
		// No request fields are sent. Over TCP, the code and the result object are read into
		// returnCode and objHolder.
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return;
			}
	
			trans.setCommandId(4316);
			trans.sendAll(true);
 
			if (getConnectionSource().isViaTcp()) {
				trans.add(returnCode);
				trans.add(objHolder);
	
		       	trans.receiveAll();
			}
		} catch (Exception e) {
			handleException(e);
		} finally {
			releaseTransport();
		}

		return;
	}

	
	/**
	 * OnGetPosCode
	 * 获取职位代码
	 */	
	public void OnGetPosCode(HS_ID dwUserID, ReturnCode returnCode, IntHolder ret)
	{
		// Sends only the user id. Over TCP, the position code comes back as an integer in ret,
		// right after returnCode.
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return;
			}
	
			trans.setCommandId(4317);
			trans.add(dwUserID);
	
			trans.sendAll(true);
	
			if (getConnectionSource().isViaTcp()) {
		       	trans.add(returnCode);
				trans.add(ret);
	
				trans.receiveAll();
			}
		} catch (Exception e) {
			handleException(e);
		} finally {
			releaseTransport();
		}

		return;
	}
		
	
	/**
	 * OnGetSancLevel
	 */	
	public void OnGetSancLevel(HS_ID dwUserID, ReturnCode returnCode, IntHolder ret) {
		// Uses the same shape as OnGetPosCode under command 4318: one user id out, and a code plus
		// one integer in ret back, read only over TCP.
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return;
			}
	
			trans.setCommandId(4318);
			trans.add(dwUserID);
	
			trans.sendAll(true);
	
			if (getConnectionSource().isViaTcp()) {
		       	trans.add(returnCode);
				trans.add(ret);
	
				trans.receiveAll();
			}
		} catch (Exception e) {
			handleException(e);
		} finally {
			releaseTransport();
		}

		return;
	}

	  //登陆
	  public void OnGetLogin(HS_ID dwUserID, ReturnCode ret, Login login) {
			// Sends the user id under command 5821 and reads the code into ret and the login
			// record into the caller's Login, only over TCP.
			try {
				HNetTransport trans = createTransport();
				if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
					return;
				}
		
				trans.setCommandId(5821);
				trans.add(dwUserID);
		
				trans.sendAll(true);
		
				if (getConnectionSource().isViaTcp()) {
			       	trans.add(ret);
					trans.add(login);
	
					trans.receiveAll();
				}
			} catch (Exception e) {
				handleException(e);
			} finally {
				releaseTransport();
			}

			return;		  
	  }

	   /**
	    * Sends the user id, the password text in a holder sized 32 and the password type, in that
	    * order. The outcome is reported only through ret, which is read with no isViaTcp check.
	    */
	   public void OnCheckPassword(HS_ID dwUserID, StringBuffer oldPasswd, short nPwdType, ReturnCode ret)
	   {
			try {
				HNetTransport trans = createTransport();
				if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
					return;
				}
		
				trans.setCommandId(5865);
				trans.add(dwUserID);
				trans.add(new StringHolder(oldPasswd.toString(), 32));
				trans.add(new ShortHolder(nPwdType));
		
				trans.sendAll(true);
		
			   	trans.add(ret);
	
				trans.receiveAll();
			} catch (Exception e) {
				handleException(e);
			} finally {
				releaseTransport();
			}

			return;		  
	   }

	/**
	 * OnAddGroup
	 * 添加群组
	 */	
	public void OnAddGroup(HS_ID dwUserID,Group grp, ReturnCode returnCode, HS_ID dwGroupID) {
	
		// grp is sent as one marshalled object after the user id. Over TCP, the new group's id is
		// written into the caller's dwGroupID after returnCode.
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return;
			}
	
			trans.setCommandId(4410);
			trans.add(dwUserID);
			trans.add(grp);
	
			trans.sendAll(true);
	
			if (getConnectionSource().isViaTcp()) {
				trans.add(returnCode);
				trans.add(dwGroupID);
	
				trans.receiveAll();
			}
		} catch (Exception e) {
			handleException(e);
		} finally {
			releaseTransport();
		}

		return;
	}

	/**
	 * OnModifyGroup
	 * 修改群组
	 */	
	public void OnModifyGroup(HS_ID dwUserID, Group grp, ReturnCode returnCode) {
	
		// Sends the user id and the whole Group, and only a return code comes back, read over TCP.
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return;
			}
	
			trans.setCommandId(4411);
			trans.add(dwUserID);
			trans.add(grp);
	
			trans.sendAll(true);
	
			if (getConnectionSource().isViaTcp()) {
				trans.add(returnCode);
	
				trans.receiveAll();
			}
		} catch (Exception e) {
			handleException(e);
		} finally {
			releaseTransport();
		}

		return;
	}

	/**
	 * OnDeleteGroup
	 * 删除群组
	 */	
	public void OnDeleteGroup(HS_ID dwUserID, HS_ID dwGroupID, short nGrpType, ReturnCode returnCode) {
	
		// Sends the user id, the group id and the group type short. Only returnCode is read back,
		// over TCP.
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return;
			}
	
			trans.setCommandId(4412);
			trans.add(dwUserID);
			trans.add(dwGroupID);
			trans.add(new ShortHolder(nGrpType));
	
			trans.sendAll(true);
	
			if (getConnectionSource().isViaTcp()) {
				trans.add(returnCode);
	
				trans.receiveAll();
			}
		} catch (Exception e) {
			handleException(e);
		} finally {
			releaseTransport();
		}

		return;
	}

	/** 
	 * OnGetGroupList
	 * 获取群组列表
	 */	

	public Group[]  OnGetGroupList(HS_ID dwUserID, short nType) {
        // Starts empty, so a failed server code or a broken read returns a zero-length array. An
        // invalid transport returns null instead, so callers need to handle both.
        Group[] groups = new Group[0];

        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
                return null;
            }

			trans.setCommandId(4414);
			trans.add(dwUserID);
			trans.add(new ShortHolder(nType));
			trans.sendAll(true);

            ReturnCode rc = new ReturnCode();
            InputStream ins = trans.getInputStream();
            rc.unmarshal(ins);
            if (!rc.isSucceeded()) {
            	throw new Exception("Failed:" + rc.getValue());
            }

            ShortHolder itemCount = new ShortHolder();
            itemCount.unmarshal(ins);

            List grpList = new ArrayList();
            // Each Group is read in full before the next one. A count of 0 returns the empty array
            // built by toArray.
            for (int i = 0, count = itemCount.getValue(); i < count; i++) {
                Group group = new Group();
                group.unmarshal(ins);
                grpList.add(group);
            }

            groups = (Group[]) (Group[]) grpList.toArray(new Group[0]);
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }

        return groups;

	} 

	/** 
	 * OnGetGroupMember
	 * 获取群组成员
	 */	

	public Member[] OnGetGroupMember(HS_ID dwUserID, HS_ID dwGroupID, short nSrcType, StringBuffer szFilter) {
        // Returns the members of a group as an array, and the empty array for an invalid
        // transport, a failed code or a broken read. The filter text is sent in a holder sized 128
        // after the source type.
        Member[] members = new Member[0];

        try {
            HNetTransport trans = createTransport();
            if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
                return members;
            }

            trans.setCommandId(4534);
            trans.add(dwUserID);
            trans.add(dwGroupID);
            trans.add(new ShortHolder(nSrcType));
            trans.add(new StringHolder(szFilter.toString(), 128));

            trans.sendAll(true);

            ReturnCode rc = new ReturnCode();
            InputStream ins = trans.getInputStream();
            rc.unmarshal(ins);
            if (!rc.isSucceeded()) {
            	throw new Exception("Failed:" + rc.getValue());
            }

            ShortHolder itemCount = new ShortHolder();
            itemCount.unmarshal(ins);

            List mbrList = new ArrayList();
            for (int i = 0, count = itemCount.getValue(); i < count; i++) {
                Member member = new Member();
                member.unmarshal(ins);
                mbrList.add(member);
            }

            members = (Member[]) (Member[]) mbrList.toArray(new Member[0]);
        } catch (Exception e) {
            handleException(e);
        } finally {
            releaseTransport();
        }

        return members;
	}

	/**
	 * OnGetGroupMember4Web
	 * 获取群组成员
	 */	
	public void OnGetGroupMember4Web(HS_ID dwGroupID, short nSrcType ,ReturnCode returnCode,ObjectHolder list)
	{
		// Sends the group id and the source type under command 4537. Over TCP, the member list
		// comes back inside the caller's ObjectHolder rather than as an array.
		try {
				HNetTransport trans = createTransport();
				if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
					return;
				}
		
				trans.setCommandId(4537);
				trans.add(dwGroupID);
				trans.add(new ShortHolder(nSrcType));
		
				trans.sendAll(true);
		
				if (getConnectionSource().isViaTcp()) {
					trans.add(returnCode);
					trans.add(list);
		
					trans.receiveAll();
				}
		} catch (Exception e) {
				handleException(e);
		} finally {
				releaseTransport();
		}
	
	}
	
	/** 
	 * OnAddGroupMember
	 * 添加群组成员
	 */	

	public void OnAddGroupMember(HS_ID dwUserID, HS_ID dwGroupID, short nSrcType, HNetMarshalArrayList member,ReturnCode rc)
	{
			// The members to add are sent as one marshalled list after the user id, the group id
			// and the source type. Only the code comes back, in rc, over TCP.
			try {
				HNetTransport trans = createTransport();
				if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
					return;
				}
		
				trans.setCommandId(4536);
				trans.add(dwUserID);
				trans.add(dwGroupID);
				trans.add(new ShortHolder(nSrcType));
				trans.add(member);
		
				trans.sendAll(true);
		
				if (getConnectionSource().isViaTcp()) {
					trans.add(rc);
		
					trans.receiveAll();
				}
			} catch (Exception e) {
				handleException(e);
			} finally {
				releaseTransport();
			}

			return;
	}

	public void OnGetUserInfo(HS_ID dwUserID) {
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return;
			}

			trans.setCommandId(4215);
			trans.add(dwUserID);

			trans.sendAll(true);
			trans.receiveAll();
		} catch (Exception e) {
			handleException(e);
		} finally {
			releaseTransport();
		}
	}

	public List OnGetSignImages( HS_ID dwDID, String szFilePath ) {
		// Returns the paths of the files written. The list stays empty if the transport is
		// invalid, the code is non-zero, or the count is 0.
		List files = new LinkedList();
		ReturnCode return_code = new ReturnCode();

		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return files;
			}

			trans.setCommandId(4251);
			trans.add(dwDID);

			trans.sendAll(true);

			InputStream ins = trans.getInputStream();

			// The code and the count are both read before the code is checked, so the count is
			// consumed from the stream whatever the code is.
			return_code.unmarshal(ins);
			
			ShortHolder sh = new ShortHolder();
			sh.unmarshal(ins);
			int file_count = sh.getValue();

			if ( 0 == return_code.getValue()) 
			{
				// One HNetFile reads every image in turn from the same stream, and only its store
				// changes per file, so the files are taken in the order the server sent them.
				HNetFile hf = new HNetFile();
				hf.setInputStream(ins);

				for( int i=0; i< file_count; i++ )
				{
					// The prefix is used exactly as given. For example, the prefix sign with a
					// count of 2 gives sign0.bmp and sign1.bmp, so a directory prefix needs its
					// own trailing separator.
					String strFile = szFilePath + i +".bmp"; 
					hf.setFileStore(new HNetFileStoreToFile( new File( strFile ) ) );
					hf.receive();

					files.add(strFile);
				}
			}	
		} 
		catch (Exception e) 
		{
			handleException(e);
		} 
		finally {
			releaseTransport();
		}

		return files;
	}

	/**
	 * OnGetDeptStamps
	 * 取部门印章
	 * param1-in:nType 印章类型
	 * param2-in:nRef 引用标志
	 * param3-in:szFilePath 印章图片文件路径前缀
	 * param4-out:stampInfos 用于装载章信息
	 */	
	public File[] OnGetDeptStamps( HS_ID dwDID, short nType, short nRef, String szFilePath, List stampInfos ) throws Exception {
		// Returns null when the transport is invalid or the connection is not TCP, and otherwise
		// one File per image received. Unlike the other methods, it rethrows after
		// handleException, so callers must handle Exception.
		File[] files = null;
		
		try {
			
			ReturnCode returnCode = new ReturnCode(3000);
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return null;
			}

			trans.setCommandId(4280);
			trans.add(dwDID);
			trans.add(new ShortHolder(nType));  // 印章的分类
            trans.add(new ShortHolder( nRef )); // 引用标志
				
			trans.sendAll(true);
            
            if (getConnectionSource().isViaTcp()) {
            	
            	trans.receiveAll();
				returnCode.setValue(-1);
										
				InputStream ins = trans.getInputStream();
				returnCode.unmarshal(ins);	

				StampInfo sp = null;
				HNetMarshalArrayList aStamps = new HNetMarshalArrayList();
				// The stamp list is given as many StampInfo objects as the reply announces before
				// unmarshal fills them. Each is seeded with the department, its index as a short
				// and the stamp type, so a count of 2 gives indices 0 and 1.
				int nCount = aStamps.unmarshalItemCount( ins ); 
				for( int i=0; i< nCount; i++ )
				{
					sp = new StampInfo( dwDID, (short)i, nType );
					aStamps.add( sp );
				}
				aStamps.unmarshal( ins );
				// The stamps are appended to the caller's list, so anything already in stampInfos
				// is kept ahead of them.
				stampInfos.addAll( aStamps );			
				
				HNetFileArrayList aHNetFiles = new HNetFileArrayList();	
				// The image files follow the stamp records in the same stream.
				nCount = aHNetFiles.unmarshalItemCount( ins );
				files = new File[nCount];
				for( int i=0; i< nCount; i++ )
				{
					// Each image is given a store on prefix plus index plus .bmp before the list
					// is unmarshalled, and files[i] refers to that same path, so the array index
					// matches the file order in the reply.
					String strFile = szFilePath + i + ".bmp";
					File f = new File( strFile );
					HNetFile hf = new HNetFile( new HNetFileStoreToFile( f ) );
					aHNetFiles.add( hf );
					files[i] = f;
				}
				aHNetFiles.unmarshal( ins );
				
				trans.receiveAll();
            }
		} catch (Exception e) {
			handleException(e);
			throw e;
		} finally {
			releaseTransport();
		}

		return files; 
	}

	/**
	 * OnSetDeptStamps
	 * 添加部门印章
	 * param1-in:nType 印章类型
	 * param2-in:nRef 引用标志
	 * param3-in:aStamps 所有章的信息
	 * param4-in:aHNetFiles 印章图片文件
	 * param5-out:returnCode 服务器返回码
	 */	
	public void OnSetDeptStamps( HS_ID dwDID, short nType, short nRef, HNetMarshalArrayList aStamps, HNetFileArrayList aHNetFiles,ReturnCode returnCode ){
		// Sends the department, the stamp type and the reference flag, then the stamp records and
		// their image files together in one request. Only returnCode comes back, over TCP.
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return ;
			}

			trans.setCommandId(4282);
			trans.add(dwDID);
			trans.add(new ShortHolder(nType));  // 印章的分类
            trans.add(new ShortHolder( nRef )); // 引用标志
			trans.add(aStamps);
			trans.add(aHNetFiles);

			trans.sendAll(true);
            
            if (getConnectionSource().isViaTcp()) {
            	trans.add(returnCode);
            	trans.receiveAll();
            }
		} catch (Exception e) {
			handleException(e);
		} finally {
			releaseTransport();
		}

		return; 
	}


	/**
	 * getAllUserAuthList
	 * 取用户的权限的列表
	 * param1-in:dwDID 用户ID
	 * param2-out:objHolder 用于返回获取的用户的权限列表
	 */	
	public void getAllUserAuthList( HS_ID dwDID, ReturnCode returnCode, ObjectHolder objHolder ){
		// Sends one id under command 4289. Over TCP, the code and the list of rights are read into
		// the caller's returnCode and objHolder.
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return ;
			}
			
			trans.setCommandId(4289);
			trans.add(dwDID);
			
			trans.sendAll(true);
            
            if (getConnectionSource().isViaTcp()) {
            	trans.add(returnCode);
            	trans.add(objHolder);
            	trans.receiveAll();
            }
		} catch (Exception e) {
			handleException(e);
		} finally {
			releaseTransport();
		}

		return; 
	}
	
	/**
	 * getUserAuthList
	 * 取用户权限的列表
	 * param1-in:dwDID 用户ID
	 * param2-in:dwDeptID 部门ID
	 * param3-in:szAuthCode 权限代码列表
	 */	
	public void getUserAuthList( HS_ID dwDID, HS_ID dwDeptID, StringBuffer szAuthCode, ReturnCode returnCode, ObjectHolder objHolder ){
		// Sends the user id, the department id and the rights code text in a holder sized 100. The
		// result comes back in objHolder after returnCode, only over TCP.
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return ;
			}
			
			trans.setCommandId(4290);
			trans.add(dwDID);
			trans.add(dwDeptID);
			trans.add(new StringHolder(szAuthCode.toString(), 100));
		
			trans.sendAll(true);
		    
		    if (getConnectionSource().isViaTcp()) {
		    	trans.add(returnCode);
		    	trans.add(objHolder);
		    	trans.receiveAll();
		    }
		} catch (Exception e) {
			handleException(e);
		} finally {
			releaseTransport();
		}
	
		return; 
	}
	
	/**
	 * getUserMngrType
	 * 取用户信息分权的类型
	 * param1-in:dwAccessID 用户信息
	 * param2-out:strholder 用于返回用户的分权类型
	 */	
	public void getUserMngrType( HS_ID dwAccessID, ReturnCode returnCode, StringHolder strholder ){
		// Sends the access id. Over TCP, the type is read as a string into the caller's strholder
		// after returnCode.
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return ;
			}
			
			trans.setCommandId(4291);
			trans.add(dwAccessID);
		
			trans.sendAll(true);
		    
		    if (getConnectionSource().isViaTcp()) {
		    	trans.add(returnCode);
		    	trans.add(strholder);
		    	trans.receiveAll();
		    }
		} catch (Exception e) {
			handleException(e);
		} finally {
			releaseTransport();
		}
	
		return; 
	}
	
	/**
	 * 文件个数统计
	 * param1-in:idincount 发送给服务器的数据
	 */	
	public void getFileAnalysis( ObjectHolder idincount, ReturnCode returnCode ){
		// idincount is sent as a single marshalled object, and only a return code comes back, read
		// over TCP.
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return ;
			}
			
			trans.setCommandId(4292);
			trans.add(idincount);
		
			trans.sendAll(true);
		    
		    if (getConnectionSource().isViaTcp()) {
		    	trans.add(returnCode);
		    	trans.receiveAll();
		    }
		} catch (Exception e) {
			handleException(e);
		} finally {
			releaseTransport();
		}
	
		return; 
	}

	/**
	 * OnGetUserByCode
	 * 根据拉丁名取用户
	 * param1-in:szUserCode:用户拉丁名
	 * param2-out:user:用户信息
	 */	
	public void OnGetUserByCode(StringBuffer szUserCode, ReturnCode returnCode, User user){
		// Sends the user code in a holder sized 20. Over TCP, returnCode and then the caller's
		// User are read in place, and otherwise both keep their values on entry.
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return ;
			}
	
			trans.setCommandId(4188);
			trans.add(new StringHolder(szUserCode.toString(), 20));
		
			trans.sendAll(true);
		    
		    if (getConnectionSource().isViaTcp()) {
		    	trans.add(returnCode);
		    	trans.add(user);
		    	trans.receiveAll();
		    }
		} catch (Exception e) {
			handleException(e);
		} finally {
			releaseTransport();
		}
	
		return; 
	}
	
	/**
	 * 获取拥有某分权的用户列表
	 * dwSrvID : 服务器id
	 * szAuth : 分权的权限
	 * idList: 返回的用户id列表
	 */
	public void onGetUserListByAuth(HS_ID dwSrvID, StringBuffer szAuth, ReturnCode returnCode, ObjectHolder idList){
		// Sends the server id and the rights text in a holder sized 32. The id list is read into
		// the caller's ObjectHolder after returnCode, only over TCP.
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return ;
			}
	
			trans.setCommandId(4293);
			trans.add(dwSrvID);
			trans.add(new StringHolder(szAuth.toString(), 32));
		
			trans.sendAll(true);
		    
		    if (getConnectionSource().isViaTcp()) {
		    	trans.add(returnCode);
		    	trans.add(idList);
		    	trans.receiveAll();
		    }
		} catch (Exception e) {
			handleException(e);
		} finally {
			releaseTransport();
		}
	
		return;
	}

	/**
	 * 同步群组信息
	 * 
	 * @param transHolder		传送数据解析包
	 * @param returnCode		服务器返回码
	 */
	public void OnReflectGroupProcess( ObjectHolder transHolder, ReturnCode returnCode ){
		// transHolder is the whole request body. Only returnCode is read back, over TCP.
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return ;
			}
	
			trans.setCommandId(4189);
			trans.add(transHolder);
		
			trans.sendAll(true);
		    
		    if (getConnectionSource().isViaTcp()) {
		    	trans.add(returnCode);
		    	trans.receiveAll();
		    }
		} catch (Exception e) {
			handleException(e);
		} finally {
			releaseTransport();
		}
	
		return; 
	}

	/**
	 * OnGetDeptByCode
	 * 
	 * param1-in:sbOuCode:部门拉丁名
	 * param2-in:memberType:区分返回的部门类型
	 * param3-out:dept:部门信息
	 */	
	public void OnGetDeptByCode(StringBuffer sbOuCode, short memberType, ReturnCode returnCode, Dept dept){
		// Reads the reply stream by hand on any connection that passes the transport check, with
		// no TCP test. dept is filled only when the code read is 0.
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return ;
			}
	
			trans.setCommandId(4294);
			trans.add(new StringHolder(sbOuCode.toString(), 20));
			trans.add(new ShortHolder(memberType));
		
			trans.sendAll(true);
            
            InputStream ins = trans.getInputStream();
			
			// ReturnCode
			returnCode.unmarshal(ins);

            if (0 == returnCode.getValue()) {		    
				dept.unmarshal(ins);
            }
		} catch (Exception e) {
    		// As in OnGetDeptByID, the caller's code is checked here. A 0, whether read from the
    		// server or present on entry, becomes 3000 when the exchange fails.
    		if (0 == returnCode.getValue()) {
        		returnCode.setValue(3000);
    		}
			handleException(e);
		} finally {
			releaseTransport();
		}
	
		return; 
	}

		/**
		 * OnGetDeptMapForPubCabinet
		 * 根据部门，获取共享部门集合
		 * @param dwDeptId,returnCode,objHolder
		 * 
		 */	
	public void OnGetDeptMapForPubCabinet(HS_ID dwDeptId, ReturnCode returnCode, ObjectHolder objHolder) {
		// Sends one department id under command 4295. Over TCP, the code and the set of sharing
		// departments come back in returnCode and objHolder.
		try {
			HNetTransport trans = createTransport();
			if (!isValidTransport(trans, ServerConstants.VALID_SERVER_MARKS)) {
				return ;
			}

			trans.setCommandId(4295);
			trans.add(dwDeptId);
		
			trans.sendAll(true);
		    
		    if (getConnectionSource().isViaTcp()) {
		    	trans.add(returnCode);
		    	trans.add(objHolder);
		    	trans.receiveAll();
		    }
		} catch (Exception e) {
			handleException(e);
		} finally {
			releaseTransport();
		}
	
		return; 
	}
}
