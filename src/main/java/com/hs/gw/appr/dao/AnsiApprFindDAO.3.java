package com.hs.gw.appr.dao;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.gw.GWConstants;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.info.ApprInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.MessageConst;
import com.hs.gw.common.TableAttr;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.pagemgr.consts.PageConst;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 전차 결재 Find 관련
 * 
 */
public class AnsiApprFindDAO
    implements ApprFindDAOIF, TableAttr, PageConst, MessageConst, FldrConst, ApprConst

{

/**
 * (5101) Master 결재 선에 부착된 결재선에 있는 모든 결재자 정보를 조회한다.
 *
 * @param TManagerIF tm            : TransactionManager
 * @param HS_ID      hsApprID      : 조회할 결재의 ID
 * @param ArrayList  aParticiantInfo : 조회할 결재의 정보를 담을 객체. ParticipantInfo객체들로 구성
 * @return int : MessageConst 여기의 값은 SUCCESS일 경우
 *         결재선 정보의 존재 유무 상관없이 SUCCESS를 보내주도록 한다.
 *
 */
public int getParticipantInfoALL(  TManagerIF tm
                                 , HS_ID hsApprID
                                 , ArrayList aParticipantInfo)
{
  if (logger.isDebugEnabled())
  {
    logger.debug("getParticipantInfoALL Start hsApprID" + hsApprID);
  }

  int rc = 3000;

  PreparedStatement pstmt = null;
  ResultSet rs = null;

  rc = tm.openConnection();
  if (rc == 0)
  {
    try
    {
      pstmt =  tm.prepareStatement(
                                    "SELECT " +
                                    " p.APPRID, " +
                                    " p.SIGNERSEQ, " +
                                    " p.LINETYPE, " +
                                    " p.SEQ, " +
                                    " p.SIGNERTYPE, " +
                                    " p.APPROVALTYPE, " +
                                    " p.APPROVALSTATUS, " +
                                    " p.POSITION, " +
                                    " p.SIGNERID, " +
                                    " p.SIGNERNAME, " +
                                    " p.SIGNERLEVEL, " +
                                    " p.ABSENTFLAG, " +
                                    " p.ORGSIGNERID, " +
                                    " p.ORGSIGNERNAME, " +
                                    " p.SIGNLESSCODE, " +
                                    " p.SIGNDATE, " +
                                    " p.DUEDATE, " +
                                    " p.CELLNAME, " +
                                    " p.SIGNERID2, " +
                                    " p.SIGNERNAME2, " +
                                    " p.SIGNERREGNO, " +
                                    " p.SERVERID, " +
                                    " p.COMMONCOMMENT, " +
                                    " p.ARRIVALDATE, " +
		                                " p.PARTATTR, " +
                                    " p.DISPLAYAPPROVALTYPE, " +
                                    " p.OPENDATE " +
                                    "FROM FLOW fl, PARTICIPANT p " +
                                    "where fl.APPRID = p.APPRID and " +
                                    "fl.LINETYPE = p.LINETYPE and " +
                                    "fl.SEQ = p.SEQ and " +
                                    "fl.APPRID = ? " +
                                    "order by fl.LINESEQ, p.SIGNERSEQ");

      pstmt.setString(1, hsApprID.toString());

      rs = pstmt.executeQuery();
      if (rs.next())
      {
        rc = this.fetchParticipantInfo(rs, aParticipantInfo);
      }
    }
    catch (SQLException e)
    {
      logger.error("DB Processing error", e);
      rc = 20000 + e.getErrorCode();
    }
    finally
    {
      tm.closeConnection(rs, pstmt);
    }
  }
  else
  {
    logger.error("Participant table open error rc =" + rc);
  }

  if (logger.isDebugEnabled())
  {
    logger.debug("getParticipantInfoALL End hsApprID =" + hsApprID + " rc =" + rc);
  }
  return rc;
}

public int getParticipantInfoByLineType
                                ( TManagerIF tm
                                , HS_ID hsApprID
                                , byte cLineType
                                , ArrayList aParticipantInfo)
{
  int rc = 0;

  PreparedStatement pstmt = null;
  ResultSet rs = null;

  if (logger.isDebugEnabled())
  {
    logger.debug("[AnsiApprFindDAO.getParticipantInfoByLineType] START"
      + ", hsApprID = " + hsApprID
      + ", cLineType = " + cLineType
      );
  }

  rc = tm.openConnection();
  if (GWConstants.isSuccess(rc))
  {
    try
    {
      pstmt =  tm.prepareStatement(SQL_GET_PARTICIPANTALL_BY_ID);

      pstmt.setString(1, hsApprID.toString());
      pstmt.setString(2, new Character((char)cLineType).toString());
      rs = pstmt.executeQuery();
      if (rs.next())
      {
        rc = this.fetchParticipantInfo(rs, aParticipantInfo);
      }
    }
    catch (SQLException e)
    {
      rc = 20000 + e.getErrorCode();
      EL.DisplayErrorCode(rc
        , "DB Processing error."
        , "[AnsiApprFindDAO.getParticipantInfoByLineType]"
        , e
        );
    }
    finally
    {
      tm.closeConnection(rs, pstmt);
    }
  }
  else
  {
    EL.DisplayErrorCode(rc
      , "tm.openConnection() is failed."
      , "[AnsiApprFindDAO.getParticipantInfoByLineType]"
      );
  }

  if (logger.isDebugEnabled())
  {
    logger.debug("[AnsiApprFindDAO.getParticipantInfoByLineType] END"
      + ", rc = " + rc
      + ", aParticipantInfo.size() = " + aParticipantInfo.size()
      );
  }

  return rc;
}

public int getParticipantPublicInfoByApprovalStatus
                                ( TManagerIF tm
                                , HS_ID hsApprID
                                , int ulApprovalStatus
                                , byte cLineType
                                , ArrayList aParticipantInfo)
{
  int rc = 0;

  PreparedStatement pstmt = null;
  ResultSet rs = null;

  if (logger.isDebugEnabled())
  {
    logger.debug("getParticipantPublicInfoByApprovalStatus Start hsApprID="
      + hsApprID + ", cLineType=" + cLineType
      + ", ApprovalStatus=" + ulApprovalStatus);
  }

  rc = tm.openConnection();
  if (rc == 0)
  {
    try
    {
      if (ulApprovalStatus == 2
       || ulApprovalStatus == 4)
      {
        pstmt =  tm.prepareStatement(SQL_GET_PARTICIPANT_BY_ID_STATUS);
      }
      else
        pstmt =  tm.prepareStatement(SQL_GET_PARTICIPANTALL_BY_ID);


      pstmt.setString(1, hsApprID.toString());
      pstmt.setString(2, new Character((char)cLineType).toString());
      if (ulApprovalStatus == 2
       || ulApprovalStatus == 4)
        pstmt.setInt(3, ulApprovalStatus);

      rs = pstmt.executeQuery();
      if (rs.next())
      {
        rc = this.fetchParticipantInfo(rs, aParticipantInfo);
      }
    }
    catch (SQLException e)
    {
      logger.error("DB Processing error", e);
      rc = 20000 + e.getErrorCode();
    }
    finally
    {
      tm.closeConnection(rs, pstmt);
    }
  }
  else
  {
    logger.error("Participant table open error rc =" + rc);
  }

  if (logger.isDebugEnabled())
  {
    logger.debug("getParticipantPublicInfoByApprovalStatus End hsApprID =" + hsApprID + " rc =" + rc);
  }
  return rc;
}


// DESC : IN Query 처리
//-----------------------------------------------------------------------------
public int getParticipantInfoByLineType
                                ( TManagerIF tm
                                , HS_ID hsApprID
                                , byte[] lstLineType
                                , ArrayList aParticipantInfo)
{
  if (null == lstLineType || null == aParticipantInfo)
    return 3000;

  int rc = 0;

  PreparedStatement pstmt = null;
  ResultSet rs = null;

  ArrayList aParam = new ArrayList();

  if (logger.isDebugEnabled())
    logger.debug("[getParticipantInfoByLineType] Start "
      + "hsApprID=" + hsApprID.toString());


  pstmt = tm.getPreparedStatement(
                 MessageFormat.format(SQL_GET_PARTICIPANTALL_BY_ID_LINETYPE
                 ,new Object[] {DAOUtil.getInParamSQLString(lstLineType.length)}));
  if (null == pstmt)
  {
    logger.error("[getParticipantInfoByLineType] Fail to get PreparedStatement");
    return 3000;
  }

  try
  {
    aParam.add(hsApprID.toString());
    for (int i = 0; i < lstLineType.length; i++)
    {
      aParam.add((new Character((char)lstLineType[i])).toString());
    }
    DAOUtil.set(pstmt, aParam);

    rs = pstmt.executeQuery();
    if (rs.next())
    {
      rc = this.fetchParticipantInfo(rs, aParticipantInfo);
    }
  }
  catch (SQLException sqle)
  {
    logger.error("[getParticipantInfoByLineType] DB Processing error", sqle);
    rc = 20000 + sqle.getErrorCode();
  }
  catch (Exception ex)
  {
    logger.error("[getParticipantInfoByLineType] Exception", ex);
    rc = 3000;
  }
  finally
  {
    tm.closeConnection(rs, pstmt);
  }

  if (logger.isDebugEnabled())
    logger.debug("[getParticipantInfoByLineType] End hsApprID =" + hsApprID.toString() + ",rc =" + rc);

  return rc;
}

/**
* 결재선에 조회하는 사람이 있는지 여부를 확인한다.
*
* @param TManagerIF tm : TransactionManager
* @param HS_ID hsApprID : 결재아이디
* @param HS_ID hsUserID : 참여자(서명자)
*
* @return boolean true(참여자로서 존재), false(참여자가 아님)
*
*/
public boolean isExistUserInParticipantList(TManagerIF tm, HS_ID hsApprID, HS_ID hsUserID, byte cLineType)
{
  PreparedStatement pstmt = null;
  ResultSet rs = null;
  boolean isExist = true;

  if(logger.isDebugEnabled())
    logger.debug("[AnsiApprFindDAO] isExistUserInParticipantList Start hsApprID="
      + hsApprID + ", hsUserID=" + hsUserID
      + ", cLineType = " + cLineType);

  if(tm.openConnection() == 0)
  {
    try
    {
      pstmt = tm.prepareStatement(SQL_IS_ENROLLEE_SECURE);
      pstmt.setString(1, hsUserID.toString());
      pstmt.setString(2, hsApprID.toString());
      pstmt.setString(3, new Character((char)cLineType).toString());
      rs = pstmt.executeQuery();
      if(rs.next())
      {
        if(rs.getInt("cnt") == 0)
          isExist = false;
      }
    }
    catch(SQLException e)
    {
      logger.error("[AnsiApprFindDAO.isExistUserInParticipantList] DB Processing error", e);
      isExist = false;
    }
    finally
    {
      tm.closeConnection(rs, pstmt);
    }
  }
  else
  {
    logger.error("[AnsiApprFindDAO.isExistUserInParticipantList] Participant table open error");
    isExist = false;
  }

  if(logger.isDebugEnabled())
    logger.debug("[AnsiApprFindDAO] isExistUserInParticipantList End");

  return isExist;
}

/**
 * (5135) HS_ID를 이용하여 결재선에 참여한 관련정보 값을 가지고 온다.
 *
 */
public int getParticipantInfoByUser(TManagerIF tm, String singerSeq, HS_ID hsApprID, HS_ID hsUserID, byte cLineType, ArrayList aParticipantInfo)
{
  int rc = 0;

  PreparedStatement pstmt = null;
  ResultSet rs = null;

  if(logger.isDebugEnabled())
    logger.debug("[AnsiApprFindDAO] getParticipantInfoByUser Start hsApprID="
                 + hsApprID + ", hsUserID=" + hsUserID );

  rc = tm.openConnection();

  if(rc == 0)
  {
    try
    {
    	Object[] temp = {singerSeq};

    	logger.info(MessageFormat.format(SQL_GET_PARTICIPANTALL_BY_USER_SECURE, temp));
      pstmt =  tm.prepareStatement(MessageFormat.format(SQL_GET_PARTICIPANTALL_BY_USER_SECURE, temp));

      pstmt.setString(1, hsUserID.toString());
      pstmt.setString(2, hsApprID.toString());
      pstmt.setString(3, new Character((char)cLineType).toString());
      rs = pstmt.executeQuery();
      if(rs.next())
      {
        rc = this.fetchParticipantInfo(rs, aParticipantInfo);
      }
    }
    catch(SQLException e)
    {
      logger.error("[AnsiApprFindDAO] DB Processing error", e);
      rc = 20000 + e.getErrorCode();
    }
    finally
    {
      tm.closeConnection(rs, pstmt);
    }
  }
  else
  {
    logger.error("[AnsiApprFindDAO] Participant table open error rc =" + rc);
  }

  if(logger.isDebugEnabled())
    logger.debug("[AnsiApprFindDAO] getParticipantInfoByUser End rc =" + rc);

  return rc;
}

/**
 * (5102) Flow Master에 부착된 결재선에 있는 결재자의 결재 정보를 조회한다.
 *        .패리미터 에서 FlowIndex를 이용하여 실제 SEQ 값을 조회한다.
 *
 * @param TManagerIF    tm            : 트렌젝션 매니저
 * @param HS_ID         hsApprID      : 조회할 결재의 ID
 * @param short         uwSeq   : 결재자의 Flow Index
 * @param ArrayList     aParticiantInfo : 조회할 결재의 정보를 담을 객체. ParticipantInfo객체들로 구성
 * @return int : MessageConst 여기의 값은 성공시 (사용자가 Position Null일때도)
 *               SUCCESS를 던져준다.
 *
 */
public int getParticipantInfo(TManagerIF tm
          , HS_ID hsApprID
          , short uwSeq
          , byte lineType
          , ArrayList aParticipantInfo)
{
  int rc = 0;

  PreparedStatement pstmt = null;
  ResultSet rs = null;

  if(logger.isDebugEnabled())
    logger.debug("getParticipantInfo Start hsApprID =" + hsApprID);

  try
  {
    rc = tm.openConnection();

    if(rc == 0)
    {
      pstmt =  tm.prepareStatement(SQL_GET_PARTICIPANT_BY_FLOW);

      pstmt.setString(1, hsApprID.toString());
      pstmt.setShort(2, uwSeq);
      pstmt.setShort(3, (short)(lineType - '0'));

      rs = pstmt.executeQuery();
      if(rs.next())
      {
        rc = this.fetchParticipantInfo(rs, aParticipantInfo);
      }
    }
    else
    {
      logger.error("Participant table open error rc =" + rc);
    }
  }
  catch(SQLException e)
  {
    logger.error("DB Processing Error", e);
    rc = 20000 + e.getErrorCode();
  }
  finally
  {
    tm.closeConnection(rs, pstmt);
  }

  if(logger.isDebugEnabled())
    logger.debug("getParticipantInfo End hsApprID =" + hsApprID);

  return rc;
}

/**
 * (5100) Master 결재 선에 부착된 결재선에 있는 결재자의 결재 정보를 조회한다.
 *        .패리미터 에서 FlowIndex를 이용하여 실제 SEQ 값을 조회한다.
 *        .CC에 같은 시리얼번호로 존재하는 사람이 몇명이상일 경우, 사람들의 정보를
 *         같은 배열로 리턴한다.
 *
 * @param TManagerIF    tm            : 트렌젝션 매니저
 * @param HS_ID         hsApprID      : 조회할 결재의 ID
 * @param short         nFlowIndex : 결재자의 FlowIndex
 * @param ArrayList     ParticipantInfo : 조회할 결재의 정보를 담을 객체. ParticipantInfo객체들로 구성
 * @return int : MessageConst 여기의 값은 성공시 (사용자가 Position Null일때도)
 *               SUCCESS를 던져준다.
 *
 */
public int getParticipantInfoByLineSeq(  TManagerIF tm
                                       , HS_ID hsApprID
                                       , short nFlowIndex
                                       , byte cLineType
                                       , ArrayList aParticipantInfo)
{
  int rc = 0;

  PreparedStatement pstmt = null;
  ResultSet rs = null;

  if (logger.isDebugEnabled())
  {
    logger.debug("getParticipantInfoByLineSeq Start hsApprID =" + hsApprID);
  }

  try
  {
    rc = tm.openConnection();
    if (rc == 0)
    {
      pstmt =  tm.prepareStatement(
                                    "SELECT " +
                                    " p.APPRID, " +
                                    " p.SIGNERSEQ, " +
                                    " p.LINETYPE, " +
                                    " p.SEQ, " +
                                    " p.SIGNERTYPE, " +
                                    " p.APPROVALTYPE, " +
                                    " p.APPROVALSTATUS, " +
                                    " p.POSITION, " +
                                    " p.SIGNERID, " +
                                    " p.SIGNERNAME, " +
                                    " p.SIGNERLEVEL, " +
                                    " p.ABSENTFLAG, " +
                                    " p.ORGSIGNERID, " +
                                    " p.ORGSIGNERNAME, " +
                                    " p.SIGNLESSCODE, " +
                                    " p.SIGNDATE, " +
                                    " p.DUEDATE, " +
                                    " p.CELLNAME, " +
                                    " p.SIGNERID2, " +
                                    " p.SIGNERNAME2, " +
                                    " p.SIGNERREGNO, " +
                                    " p.SERVERID, " +
                                    " p.COMMONCOMMENT, " +
                                    " p.ARRIVALDATE, " +
		                                " p.PARTATTR, " +
                                    " p.DISPLAYAPPROVALTYPE, " +
                                    " p.OPENDATE " +
                                    "FROM PARTICIPANT p " +
                                    "WHERE p.APPRID = ? and p.LINETYPE = ? and p.SEQ in " +
                                      "(SELECT SEQ FROM FLOW  " +
                                      " WHERE APPRID = ? and LINETYPE = ? and LINESEQ >= ?)");

      pstmt.setString(1, hsApprID.toString());
      pstmt.setString(2, new Character((char)cLineType).toString());
      pstmt.setString(3, hsApprID.toString());
      pstmt.setString(4, new Character((char)cLineType).toString());
      pstmt.setShort(5, nFlowIndex);

      rs = pstmt.executeQuery();
      if (rs.next())
      {
        rc = this.fetchParticipantInfo(rs, aParticipantInfo);
      }
    }
    else
    {
      logger.error("Participant table open error rc =" + rc);
    }
  }
  catch(SQLException e)
  {
    logger.error("DB Processing Error", e);
    rc = 20000 + e.getErrorCode();
  }
  finally
  {
    tm.closeConnection(rs, pstmt);
  }

  if(logger.isDebugEnabled())
    logger.debug("getParticipantInfoByLineSeq End hsApprID =" + hsApprID);

  return rc;
}

/**
 * 문서 등록번호에 대한 최대 Detached Doc No를 구한다.
 *
 * @param TManagerIF    tm             : 트렌젝션 매니저
 * @param String        szRegNo        : 문서 등록번호
 * @param HDDate        tDate     : 등록/FINAL날짜
 * @param ShortHolder   uwDetachedDocNo: 문서 등록번호에 대한 최대 Detached Doc No 담을 객체
 * @param HS_ID         hsOwnerID      : 사번
 * @param int           uwYear         : 최대 Detached Doc No의 년
 *
 * @return int : MessageConst 여기의 값은 성공시
 *               SUCCESS를 던져준다.
 *
 */
public int getMaxDetachedDocNo(
   TManagerIF tm,
   String        szRegNo,
   HDDate         tDate,
   ShortHolder   uwDetachedDocNo,
   HS_ID         hsOwnerID,                           // 사번
   int   uwYear                                  // 최대 Detached Doc No의 년
   )
{
  int rc = 0;
  short result = 0;

  PreparedStatement pstmt = null;
  ResultSet rs = null;

  if (logger.isDebugEnabled())
  {
    logger.debug("[AnsiApprFindDAO.getMaxDetachedDocNo] START"
      + ", szRegNo = " + szRegNo
      + ", tDate = " + tDate.toString()
      + ", hsOwnerID = " + hsOwnerID
      + ", uwYear = " + uwYear
      );
  }

  try
  {
    rc = tm.openConnection();
    if (0 == rc)
    {
      pstmt = tm.prepareStatement(sqlGetMaxDETACHEDDOCNO.toString());
      pstmt.setString(1, hsOwnerID.toString());
      pstmt.setInt(2, 8010);
      pstmt.setInt(3, uwYear);
      pstmt.setString(4, szRegNo);
      if (logger.isDebugEnabled())
      {
        logger.debug("[AnsiApprFindDAO.getMaxDetachedDocNo]");
        logger.debug("[QUERY] " + sqlGetMaxDETACHEDDOCNO.toString());
        logger.debug("[PARAM] "
          + hsOwnerID.toString() + " "
          + 8010 + " "
          + uwYear + " "
          + szRegNo);
      }

      rs = pstmt.executeQuery();
      if(rs.next())
      {
        result = DAOUtil.getShort(rs, 1);
        result = (short) (result + 1);
        uwDetachedDocNo.setValue(result);
      }
      else
        uwDetachedDocNo.setValue(result);
    }
    else
    {
      EL.DisplayErrorCode(rc
        , "tm.openConnection() failed."
        , "[AnsiApprFindDAO.getMaxDetachedDocNo]"
        );
    }
  }
  catch(SQLException e)
  {
    rc = 20000 + e.getErrorCode();
    EL.DisplayErrorCode(rc
      , "SQLException occurred. "
      + "szRegNo = " + szRegNo + ", "
      + "tDate = " + tDate.toString() + ", "
      + "hsOwnerID = " + hsOwnerID + ", "
      + "uwYear = " + uwYear
      , "[AnsiApprFindDAO.getMaxDetachedDocNo]"
      , e
      );
  }
  finally
  {
    tm.closeConnection(rs, pstmt);
  }

  if (logger.isDebugEnabled())
  {
    logger.debug("[AnsiApprFindDAO.getMaxDetachedDocNo] END"
      + ", szRegNo = " + szRegNo
      + ", DetachedDocNo=" + uwDetachedDocNo.getValue()
      + " rc =" + rc
      );
  }

  return rc;
}

/**
 * (5112) 결재 Doc ID로 결재 History 구한다.
 *
 * @param TManagerIF    tm             : TransactionManager
 * @param HS_ID         hsApprID        : 결재ID
 * @param ArrayList     aApprHistoryInfo : 결재History
 *
 * @return int : MessageConst
 */
public int getApprHistoryByApprID(TManagerIF tm
                                , HS_ID hsApprID
                                , ArrayList aApprHistoryInfo)
{
  int rc = 0;

  PreparedStatement pstmt = null;
  ResultSet rs = null;

  if(logger.isDebugEnabled())
  {
    logger.debug("getApprHistoryByApprID Start hsApprID =" + hsApprID);
  }

  try
  {
    rc = tm.openConnection();
    if(rc == 0)
    {
      pstmt =  tm.prepareStatement(sqlGetApprHistoryByApprID.toString());
      pstmt.setString(1, hsApprID.toString());
      rs = pstmt.executeQuery();
      if(rs.next())
      {
        this.fechApprHistoryInfo(rs, aApprHistoryInfo);
        rc = 0;
      }
      else
      {
        rc = 3202;
      }
    }
    else
    {
      logger.error("ApprHistory table open error rc =" + rc);
    }
  }
  catch(SQLException e)
  {
    logger.error("DB Processing Error", e);
    rc = 20000 + e.getErrorCode();
  }
  finally
  {
    tm.closeConnection(rs, pstmt);
  }

  if(logger.isDebugEnabled())
  {
    logger.debug("getApprHistoryByApprID End hsApprID =" + hsApprID);
  }
  return rc;
}

/**
 * ApprInfo에 따른 쿼리를 만든다.
 *
 * @param StringBuffer  sbQuery
 * @param ApprInfo      apprInfo
 *
 */
private void getSelectApprovalQueryByApprInfo(StringBuffer sbQuery, ApprInfo apprInfo)
{
  // Create Query
  sbQuery.append("SELECT ");
  for (int i=0; i<83; i++)
  {
    if (apprInfo.bs.get(i))
    {
      sbQuery.append(tableAttr[0][i][0]).append(",");
    }
  }
  sbQuery.deleteCharAt(sbQuery.length()-1);
  sbQuery.append(" FROM APPROVAL");
  sbQuery.append(" WHERE APPRID = ?");
}
}
