package com.hs.gw.org.dao;

import com.hs.frmwk.util.PropUtils;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.consts.DsConstants;
import com.hs.gw.org.info.Dept;
import com.hs.gw.org.info.Member;
import com.hs.gw.org.info.Position;
import com.hs.gw.org.info.StampInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Org DAO over group membership, positions, ranks and stamps. Methods report failure as an int
 * code rather than throwing: 0 is success, and SQL failures come back as 20000 plus the driver's
 * error code.
 */
public class AnsiOrgFindDAO implements OrgFindDAOIF, DsConstants {

	static String SQL_DEPT_INFO_FOR_GRP_MEMBER;
	
    public static String SQL_DS_GET_POSITION;
    public static String SQL_DS_GET_POSITION_LIST;
    public static String SQL_DS_GET_POSITION_LEVELSTR_LIST;
    public static String SQL_DS_GET_RANK_LIST;
    public static String SQL_DS_INSERT_GROUP_MEMBERS;
    public static String SQL_DS_DELETE_GROUP_MEMBERS;
	public static String SQL_DS_GET_MEMBER_LIST;
	public static String SQL_DS_GET_VALID_MEMBER_LIST;
	
	public static String SQL_DS_GET_GROUP_USER_LIST;
    
	public int addMembers( TManagerIF tm, HS_ID hsID, HS_ID hsGrpID, short type, List members ) {
		int rc = 0;
		
		// 수신처 그룹 삭제
    	ArrayList param1 = new ArrayList(1);
		param1.add(hsGrpID.toOrgString());
		// The delete runs before the inserts, so the group is replaced as a whole rather than
		// merged. Inserts run only when the delete returned 0.
		rc = tm.addTransaction(true, SQL_DS_DELETE_GROUP_MEMBERS, param1);
		
		// 수신처 그룹 삽입
		if( 0 == rc ){
			Iterator it = members.iterator();
			Member m;
			StringBuffer s;
			int seq = 0;
			for( ; it.hasNext(); ){
				m = (Member)it.next();
				// The stored text is "code name", plus "|flag" when the flag is positive.
				// getMemberCode, getMemberName and getMemberFlag split it apart again when the
				// group is read back. For example, code "A1", name "Kim" and flag 3 are stored as
				// "A1 Kim|3".
				s = new StringBuffer(m.szMemberCode).append(' ').append(m.szMemberName);
				if( m.ulFlag > 0) s.append('|').append(m.ulFlag);
				ArrayList param = new ArrayList();
				param.add(hsGrpID.toOrgString() );
				// The sequence numbers run 0, 1, 2... in the order of the given list, so the
				// insert order is kept.
				param.add( new Integer( seq++) );
				param.add( hsID.toOrgString() );
				param.add( m.hsMemberID.toOrgString() );
				param.add( new Short(m.uwMemberType).toString() );
				param.add( s.toString().trim() );
				// rc is overwritten on each row, so only the result of the last insert is
				// returned. When members is empty, the result of the delete is returned.
				rc = tm.addTransaction( true, SQL_DS_INSERT_GROUP_MEMBERS, param );
			}
		}
		
		return rc;
	}
	
	/**
	 * Everything after the first '|' has to parse as an int. Otherwise this throws, and getMember
	 * turns that into code 2005.
	 */
	private int getMemberFlag( String s ){
		int codeIndex = s.indexOf('|');
		if( codeIndex != -1){
			return Integer.parseInt(s.substring(codeIndex+1).trim());
		}else{
			return 0;
		}
	}
	
	/**
	 * The name runs from the first space up to the first '|', or to the end when there is none.
	 * "ERROR" is returned when the text has no space.
	 */
	private String getMemberName( String s ){
		int nameIndex = s.indexOf(' ');
		int codeIndex = s.indexOf('|');
		if( codeIndex == -1){
			codeIndex = s.length();
		}
		if( nameIndex != -1){
			return s.substring( nameIndex + 1, codeIndex);
		}else{
			return "ERROR";
		}
	}
	
	/**
	 * Returns null when the text has no space.
	 */
	private String getMemberCode( String s ){
		int nameIndex = s.indexOf(' ');
		if( nameIndex != -1){
			return s.substring(0, nameIndex);
		}else{
			return null;
		}
	}
	
	/**
	 * The ulSupID of 65537 marks a department ID, the same value getMember gives type 1.
	 */
	private void getDeptMember(ResultSet rs, Member member) throws SQLException{
		member.hsMemberID.ulSupID = 65537;
		member.hsMemberID.ulID = Integer.parseInt(rs.getString("member_id"));
		member.uwMemberType = Short.parseShort(rs.getString("type"));
		member.szMemberName = rs.getString("dept_name");
		member.ulServerID = rs.getInt("sv_id");
	}
	
	/**
	 * The ulSupID of 1 marks a user ID. The type is forced to 0 to match the user rows that
	 * getGongramMemberList splits out.
	 */
	private void getUserMember(ResultSet rs, Member member) throws SQLException{
		member.hsMemberID.ulSupID = 1;
		member.hsMemberID.ulID = Integer.parseInt(rs.getString("member_id"));
		member.uwMemberType = 0;
		member.szMemberName = rs.getString("name");
		member.ulServerID = rs.getInt("sv_id");
	}
	
	/**
	 * Fills one member from the current row according to its type column. Types 4 and 5 carry the
	 * packed "code name|flag" text in e_mail. Type 1 makes a separate query for the department
	 * name. Any exception gives code 2005.
	 */
	private int getMember(short type, ResultSet rs, Member member) {
		int rc = 0;
		
        String s = "";
        try{
    		member.uwMemberType = Short.parseShort(rs.getString("type"));
    		String tpMemberID = DAOUtil.getString(rs, "member_id");
    		// A missing member_id is read as ID 0 instead of failing the parse.
    		if( tpMemberID==null || "".equals(tpMemberID) ){
    			tpMemberID = "0";
    		}
    		member.hsMemberID.ulID = Integer.parseInt(tpMemberID);
    		switch( member.uwMemberType ){
    		case 1:
        		member.hsMemberID.ulSupID = 65537;
        		rc = getDeptInfoForGroupMember(member);
        		break;
    		case 4:
        		member.hsMemberID.ulSupID = 6; 
	        	s = rs.getString("e_mail");
	        	member.szMemberCode = getMemberCode(s);
        		member.szMemberName = getMemberName(s);
        		member.ulFlag = getMemberFlag(s);
        		break;
    		case 5:
        		member.hsMemberID.ulSupID = 65539; 
	        	s = rs.getString("e_mail");
	        	member.szMemberCode = getMemberCode(s);
        		member.szMemberName = getMemberName(s);
        		member.ulFlag = getMemberFlag(s);
        		break;
    		case 7:
        		member.hsMemberID.ulSupID = 9;
	        	member.szMemberName = rs.getString("e_mail");
        		break;
    		default:
	        	member.szMemberName = rs.getString("e_mail");
    		}
        }catch(Exception e){
    		rc = 2005;
    		logger.error("[AnsiOrgFindDAO]getMember error", e);
        }
        return rc;
	}
	
	/**
	 * This opens its own TManager instead of using the caller's. It returns 3202 when the
	 * department row is not found.
	 */
	private int getDeptInfoForGroupMember(Member member ){
		int rc = 0;
		TManagerIF tm = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try{
        	tm = TManagerFactory.getInstance();
			pstmt = tm.getPreparedStatement(SQL_DEPT_INFO_FOR_GRP_MEMBER);
            pstmt.setString( 1, member.hsMemberID.toOrgString() );
        	rs = pstmt.executeQuery();
        	if( rs.next()){
        		member.szMemberName = rs.getString(1);
	        	member.ulServerID = rs.getInt(2);
        	}else{
	            rc = 3202;
	    		logger.error(new StringBuffer("[AnsiOrgFindDAO]getDeptInfoForGroupMember error hsMemberID.toOrgString : ").append(member.hsMemberID.toOrgString() ).toString());
        	}
        }catch(Exception e){
        	rc = 2005;
    		logger.error("[AnsiOrgFindDAO]getDeptInfoForGroupMember error", e);
        }finally{
			// If getInstance threw, tm is still null here and this call throws.
			tm.closeConnection(rs, pstmt);
        }
        tm = null;
        return rc;
	}
	    
	/**
	 * Rows returning 3007 are skipped. Any other failure clears the whole list, so the caller
	 * never gets a partial result.
	 */
	private int getMembers(short type, ResultSet rs, List members) {
		int rc = 0;

        try {
	        Member member;
			while( rs.next() ){
	        	member = new Member();
	        	rc = getMember(type, rs, member);
	        	if( 0 == rc ){
	        		members.add(member);
	        	}else{
	        		if( 3007 == rc ){
	        			continue;
	        		}else{
	        			members.clear();
	        			break;
	        		}
	        	}
			}
        } catch (SQLException e) {
            // Unlike the other methods, this returns the raw driver code without adding 20000.
            rc = e.getErrorCode();
			logger.error("Error : ", e);
		}
        
		return rc;
	}

	public int getMemberList( TManagerIF tm, short type, HS_ID hsID, List members ) {
		int rc = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
		try{
			Connection cn = tm.getConnection();
    		if(logger.isDebugEnabled()) logger.debug(new StringBuffer("{AnsiOrgFindDAO]getMemberList parm type-->").append(type).append("groupid-->").append(hsID.toOrgString()).toString());
			String sql = SQL_DS_GET_MEMBER_LIST;
			// Type 5 reads the valid-member query instead. That query still takes the group ID as
			// its only parameter.
			if( type == 5 ){
				  sql = SQL_DS_GET_VALID_MEMBER_LIST;
			}
            pstmt = cn.prepareStatement( sql );
            pstmt.setString( 1, hsID.toOrgString() );
            rs = pstmt.executeQuery();
            rc = getMembers(type, rs, members);
        } catch( SQLException e ) {
			rc = 20000 + e.getErrorCode();
            logger.error("Error : ", e);

        } finally {
            tm.closeConnection( rs , pstmt );
        }		
		return rc;
	}	
	
	public int getGongramMemberList(TManagerIF tm, short type, HS_ID hsGID, List users, List depts) {
        int rc = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try{
        	// Rows with type "0" are users. Every other type, including null, goes to depts. The
        	// IDs are kept as strings for the IN lists built by the two methods below.
        	pstmt = tm.getPreparedStatement("SELECT type, member_id FROM g_member WHERE group_id = ?");
        	if( pstmt == null ){
        		// The statement was never opened, so the finally block is still reached with both
        		// rs and pstmt null.
        		return 3000;
        	}
        	pstmt.setString(1, hsGID.toOrgString());
            rs = pstmt.executeQuery();
            String memberType = null;
            while( rs.next() ){
            	memberType = rs.getString( "type" );
            	if("0".equals(memberType)) users.add( rs.getString( "member_id" ) );
            	else depts.add( rs.getString( "member_id" ) );
            }
            if(logger.isDebugEnabled()) logger.debug(new StringBuffer("[AnsiOrgFindDAO.getGongramMemberList] users = ").append(users.toString()).append(", depts = ").append(depts.toString()).toString());
        }catch( SQLException e ){
        	rc = 20000 + e.getErrorCode();
        	logger.error(new StringBuffer("[AnsiOrgFindDAO]getGongramMemberList error(").append(hsGID.toOrgString()).append(')').toString(), e);
        	EL.DisplayErrorCode(rc, "SQLException Occurred.", "[AnsiOrgFindDAO] getGongramMemberList", e);
        }finally{
            tm.closeConnection( rs , pstmt );
        }
        if(logger.isDebugEnabled()) logger.debug(new StringBuffer("[AnsiOrgFindDAO]getGongramMemberList end (").append(hsGID.toOrgString()).append(") rc = ").append(rc).toString());
		return rc;		   
	}
	
	/**
	 * usr_global에 저장된 이름 기준
	 */
	public int getUserMemberList(TManagerIF tm, short type, HS_ID hsGID, List users, List members){
		    	 int rc = 0;
		    	 PreparedStatement pstmt = null;
		    	 ResultSet rs = null;
		    	 int userListSize = users.size();
		    	 // With no users the query is skipped, because an empty IN () list would not be
		    	 // valid SQL.
		    	 if( userListSize == 0) return rc;
		         try{
		             int index = 1;
		             Connection cn = tm.getConnection();
		             
		             // The placeholder count must equal users.size(). Parameter 1 is the group ID
		             // and the member IDs follow from index 2.
		             String sql = new StringBuffer()
		             					.append(" SELECT g.member_id, g.type, u.name, u.sv_id ")
		             					.append(" FROM g_member g, usr_global u ")
		             					.append(" WHERE u.status <> 4")	//PT. 지우지 말것.
		             					.append(" AND g.member_id = u.user_id ")
		             					.append(" AND g.group_id = ? ")
		             					.append(" AND g.member_id in (")
		             					.append(makePrepareParamByNumber(userListSize)).append(") ")
		             					.toString();
		             pstmt = cn.prepareStatement(sql);
	                 pstmt.setString( index++, hsGID.toOrgString() );

		             Iterator it = users.iterator();
		             String memberId = null;
		             for( ; it.hasNext(); ){
	            	         memberId = (String)it.next();
		                     pstmt.setString( index++, memberId );
		             }
	                 rs = pstmt.executeQuery();
	                 Member member;
	                 while( rs.next() ){
	                	 member = new Member();
	                	 getUserMember(rs, member);
	                	 members.add(member);
	                 }
		         } catch( SQLException e ) {
		        	 // On failure the list is cleared so the caller never sees partial results.
		        	 // The statement is not closed in this method.
		        	 members.clear();
		        	 rc = 20000 + e.getErrorCode();
		        	 EL.DisplayErrorCode(rc, "SQLException Occurred.", "[AnsiOrgFindDAO] getUserMemberList", e);
		         } 
	   return rc;		   
	}
	
	/**
	 * Same pattern as getUserMemberList, over dept_global. Departments with status 4 or 9 are
	 * skipped.
	 */
	public int getDeptMemberList(TManagerIF tm, short type, HS_ID hsGID, List depts, List members) {
		int rc = 0;
   	 	PreparedStatement pstmt = null;
   	 	ResultSet rs = null;
   	 	int deptsListSize = depts.size();
        if( deptsListSize == 0) return rc;
        try{
            int index = 1;
            Connection cn = tm.getConnection();
            
            pstmt = cn.prepareStatement(
            		new StringBuffer()
            					.append(" SELECT g.member_id, g.type, d.dept_name, d.sv_id ")
            					.append(" FROM g_member g, dept_global d ")
            					.append(" WHERE d.status <> 4")
            					.append(" AND d.status <> 9")
            					.append(" AND g.member_id = d.dept_id ")
            					.append(" AND g.group_id = ? ")
            					.append(" AND g.member_id in (")
            					.append(makePrepareParamByNumber(deptsListSize)).append(") ")
            					.toString());
            pstmt.setString( index++, hsGID.toOrgString() );

            Iterator it = depts.iterator();
            String memberId = null;
            for( ; it.hasNext(); ){
       	         memberId = (String)it.next();
                    pstmt.setString( index++, memberId );
            }
            rs = pstmt.executeQuery();
            Member member;
            while( rs.next() ){
           	 member = new Member();
           	 getDeptMember(rs, member);
           	 members.add(member);
            }
        } catch( SQLException e ) {
       	 members.clear();
       	 rc = 20000 + e.getErrorCode();
       	 EL.DisplayErrorCode(rc, "SQLException Occurred.", "[AnsiOrgFindDAO] getUserMemberList", e);
        } 
        
		return rc;
	}
	
	/**
	 * Builds n comma-separated placeholders. For example, n=3 gives "?, ?, ?" and n=0 gives "".
	 */
	private String makePrepareParamByNumber( int n ){
		StringBuffer result = new StringBuffer();
		
		for( int i = 0 ; i < n ; i++ ){
			if( result.length() > 0 )
				result.append(", ");
			result.append("?");
		}
		
		return result.toString();
	}
		
	/**
	 * 그룹에 속한 사용자 목록을 조회한다.
	 * @param tm TManagerIF
	 * @param hsTmpGroupID 임시그룹번호/upper section 번호
	 * @param users user list를 저장한다.
	 * @return result error code
	 */
	public int getGroupUserList(TManagerIF tm,  HS_ID hsTmpGroupID, ArrayList users){
		int rc = 0;
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		
		 try{
            Connection cn = tm.getConnection();
            pstmt =	cn.prepareStatement(SQL_DS_GET_GROUP_USER_LIST);
            // rc is always 0 at this point, so this block always runs.
            if( 0 == rc ){
            		// The first two parameters are bound as 0 and the group ID as the third. This
            		// follows the parameter order of SQL_DS_GET_GROUP_USER_LIST.
            		pstmt.setShort( 1, (short) 0 );
            		pstmt.setShort( 2, (short) 0 );
            		pstmt.setString( 3, hsTmpGroupID.toOrgString() );
                    rs = pstmt.executeQuery();
                    rc = getUsers(rs, users);
            }
            
           
         }catch(SQLException e){
        	 rc = 20000 + e.getErrorCode();
        	 EL.DisplayErrorCode( rc, "SQLException. hsTmpGroupID:" + hsTmpGroupID
 					+ ", Query:" + SQL_DS_GET_GROUP_USER_LIST,
 					"[AnsiOrgFindDAO.getGroupUserList]", e );
         }finally{
            tm.closeConnection( rs , pstmt );
         }
		return rc;
	}
	
	public int getPosition(ResultSet rs, Position position) {
        int rc = 0;
        try {
            // A non-numeric pos_id throws NumberFormatException, which is not caught here.
            position.ulPosiID = Integer.parseInt(rs.getString("pos_id"));
            position.uwSecurity = rs.getShort("sec_level");
            position.uwSancLevel = rs.getShort("sanc_level");
            position.szPosiName = rs.getString("pos_name");
            position.szSecLevelStr = rs.getString("sec_levelstr");
        } catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            logger.error("Error : ", e);
        }
        return rc;
    }
    public int getRank(ResultSet rs, Position rank){
    	        int rc = 0;
    	        try{
    	        	rank.ulPosiID = Integer.parseInt(rs.getString("rank_id"));
    	        	rank.uwSecurity = rs.getShort("rank_level");
    	        	rank.uwSancLevel = 0;
    	        	rank.szPosiName = rs.getString("rank_name");
    	        } catch( SQLException e ){
    	            rc = 20000 + e.getErrorCode();
    	            logger.error("Error ", e);
    			}
    			return rc;
    }
    /**
     * The first row that fails clears the list and stops the loop, so the result is all rows or
     * none.
     */
    public int getPositions(ResultSet rs, List positions) {
    	int rc = 0;
    	try {
    			Position position;
    			while( rs.next() ){
    	    		position = new Position();
    	    		if( 0 != (rc = getPosition( rs, position)) ){
    	    			positions.clear();
    	    			break;
    	    		}
    	    		positions.add(position);
    			}
    	} catch (SQLException e) {
    			rc = 20000 + e.getErrorCode();
    			logger.error("Error : ", e);
    	}
    	return rc;
    }
    public int getRanks(ResultSet rs, List ranks) {
    	int rc = 0;
    	try {
    			Position rank;
    			while( rs.next() ){
    	    		rank = new Position();
    	    		if( 0 != (rc = getRank( rs, rank)) ){
    	    			ranks.clear();
    	    			break;
    	    		}
    	    		ranks.add(rank);
    			}
    	} catch (SQLException e) {
    			rc = 20000 + e.getErrorCode();
    			logger.error("Error : ", e);
    	}
    	return rc;
    }
    
	public int getPosition( TManagerIF tm, int id, Position position ) {
		// Starts as 1204, so that code is returned when no row matches the ID.
		int rc = 1204;
		ResultSet rs = null;
        PreparedStatement pstmt = null;
		try{
			Connection cn = tm.getConnection();
			pstmt = cn.prepareStatement( SQL_DS_GET_POSITION );
			// The ID is zero-padded to nine digits before binding, so 42 is bound as "000000042".
			DecimalFormat fmt = new DecimalFormat("000000000");
			pstmt.setString( 1, fmt.format(id) );
			rs = pstmt.executeQuery();
			if( rs.next() ){
			     rc = getPosition(rs, position);
			}
		}catch( SQLException e ){			
			rc = 20000 + e.getErrorCode();
			logger.error("Error : ", e);
        } finally {
            tm.closeConnection( rs , pstmt );			
		}		
		return rc;
	}
	
	public int getPositionList( TManagerIF tm, List positions ) {
		int rc = 0;
		ResultSet rs = null;
		
		PropUtils putils = new PropUtils();	        
        // The choice between the two list queries depends on the jhoms.approval.useseclevelstr
        // property, which defaults to false.
        boolean bUseSecLevelStr = putils.getBooleanProperty("jhoms.approval.useseclevelstr", false);

        PreparedStatement pstmt = null;
		try{
			Connection cn = tm.getConnection();
			if( bUseSecLevelStr ){
				pstmt = cn.prepareStatement( SQL_DS_GET_POSITION_LEVELSTR_LIST );
			}
			else{
				pstmt = cn.prepareStatement( SQL_DS_GET_POSITION_LIST );
			}
			rs = pstmt.executeQuery();
			rc = getPositions(rs, positions);
		}catch( SQLException e ){			
			rc = 20000 + e.getErrorCode();
			logger.error("Error : ", e);
        } finally {
            tm.closeConnection( rs , pstmt );			
		}		
		return rc;
	}
	
	public int getRankList( TManagerIF tm, List ranks ) {
		int rc = 0;
		ResultSet rs = null;
        PreparedStatement pstmt = null;
		try{
			Connection cn = tm.getConnection();
			pstmt = cn.prepareStatement( SQL_DS_GET_RANK_LIST );
			rs = pstmt.executeQuery();
			rc = getRanks(rs, ranks);
		}catch( SQLException e ){			
			rc = 20000 + e.getErrorCode();
			logger.error("Error : ", e);
        } finally {
            tm.closeConnection( rs , pstmt );			
		}		
		return rc;
	}
	
	public int getStampInfo(ResultSet rs, StampInfo stamp){
		int rc = 0;
		try {
			stamp.hsID.set(rs.getString("id"));
			stamp.fno = rs.getShort("fno");
			stamp.type = rs.getShort("type");
			stamp.szStampName = rs.getString("name");
			// setPath must run before szStampPath is read below.
			stamp.setPath();
			File f = new File( stamp.szStampPath );
			// rc stays 0 even when the file is missing. The existence check that matters is the
			// one in getStampInfos.
			if(!f.exists() ){
				rc = 0;
			}
		} catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            logger.error("Error : ", e);
        }
		return rc;
	}

	public int getStampInfos(ResultSet rs, List stamps) {
		int rc = 0;
		try {
			StampInfo stamp;
			while( rs.next() ){
				stamp = new StampInfo();
				if( 0 != (rc = getStampInfo( rs, stamp)) ){
					stamps.clear();
					break;
				}
				File file = new File( stamp.szStampPath );
				// Stamps whose image file does not exist are dropped quietly and do not count as
				// an error.
				if( file.exists() ){
				    stamps.add(stamp);    
				}
			}
		} catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            logger.error("Error : ", e);
        }
		return rc;
	}
	
	public int getDeptStamps(TManagerIF tm, short type, HS_ID hsID,
			boolean incCommon, List stamps ){
		// 공통인감과 함께 조회하는 경우
		if( incCommon && !hsID.isRootID() ){
			// 상위부서 인감목록 정렬정보
			return getDeptStamps(tm, type, hsID, stamps);
		}else{
			// 현제 부서의 인감만 조회한다.
			return getDeptStamp(tm, type, hsID, stamps);
		}
	}
	
	private int getDeptStamps(TManagerIF tm, short type, HS_ID deptId,
			List stamps ){
		if( logger.isDebugEnabled() ){
			logger.debug(new StringBuffer("[AnsiOrgFindDAO]getUpwordDeptStamps Start deptId =").append(deptId.toString()).toString());
		}
		int rc = 0;
		try{
			ArrayList depts = new ArrayList();
			PropUtils putils = new PropUtils();	        
	        // When jhoms.org.stamp_upward_sort is true (the default), stamps are appended in the
	        // order getDeptList returns the departments. When false, they are appended in reverse
	        // order. Both loops stop at the first department that fails, keeping the stamps
	        // already gathered.
	        boolean upwardSort = putils.getBooleanProperty("jhoms.org.stamp_upward_sort", true);
			// The departments are fetched with list type 3.
			rc = getDeptList(tm, (short) 3, deptId, depts);
			int deptCnt = depts.size();
			if( 0 == rc && deptCnt > 0 ){
				Dept dept;
				if( upwardSort ){
					//상향정렬
					for( int i = 0 ; i < deptCnt ; i++ ){
						dept = (Dept)depts.get(i);
						rc = getDeptStamp(tm, type, dept.hsID, stamps);
						if( 0 != rc ){
							break;
						}
					}
				}else{
					//하향정렬
					for( int i = deptCnt ; i > 0 ; i-- ){
						dept = (Dept)depts.get(i-1);
						rc = getDeptStamp(tm, type, dept.hsID, stamps);
						if( 0 != rc ){
							break;
						}
					}
				}
			}
		}catch( Exception e ){
			logger.error("[AnsiOrgFindDAO]getUpwordDeptStamps error", e);
			rc = 2005;
		}
		if( logger.isDebugEnabled() ){
			logger.debug(new StringBuffer("[AnsiOrgFindDAO]getUpwordDeptStamps Start deptId =").append(deptId.toString()).append(" rc =").append(rc).toString());
		}
		return rc;
	}

}
