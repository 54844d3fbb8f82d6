package com.hs.gw.send.recipient;

import com.hs.gw.common.HS_ID;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.Dept;
import com.hs.gw.org.info.Group;
import com.hs.gw.org.info.Member;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 수신자 구성시 대그룹을 표현하는 class
 */
public class LargeGroup {
  static Logger logger = Logger.getLogger(LargeGroup.class);
  
  boolean minusMode;
  boolean allMode;
  HS_ID hsGrpID; 
  String name;
  
//String, Member Map, 소그룹 중에서 lrec에 등록된 것들 ID를 매칭시킨다
  HashMap smallGroups;
  /**
   * Set by add and cleared by resolve. It can stay true after every name failed to resolve, and
   * then a non-minus resolve returns an empty list.
   */
  boolean hasSmallGroups;

  /**
   * LargeGroup Constructor
   * @param name 대그룹 이름
   */
  public LargeGroup(String name) {
    this.name = name;
    hsGrpID = new HS_ID(); 
    smallGroups = new HashMap();
  }
  
  public String toString() {
    // For example, name "G" with both modes on gives "G - * ".
    return name + ' ' + (minusMode ? "- " : " ") + (allMode ? "* " : "");
  }
  
  /**
   * This must run after hsGrpID is set, because each symbol is looked up within that group. The
   * map is replaced so that only names that were found remain.
   */
  private void setSmallGroupMembers(TManagerIF tm, OrgFindDAOIF orgDao) {
    if (logger.isDebugEnabled()) {
      logger.debug("START setSmallGroupMembers()");
    }

    HashMap temp = new HashMap();
    Member m;
    
    for (Iterator it=smallGroups.keySet().iterator(); it.hasNext(); ) {
      String name = (String) it.next();
      m = new Member();
      
      if (0 == orgDao.getMemberByDocRecSymbol(tm, hsGrpID, name, m)) 
        temp.put(name, m);
      else
        logger.error("Cannot find small group " + name);
    }
    smallGroups.clear();
    
    smallGroups = temp;  
    
    if (logger.isDebugEnabled()) {
      logger.debug("END setSmallGroupMembers()");
    }

  }
  
  /**
   * minus모드인지 아닌지 설정
   * minus모드란 소그룹을 빼는 모드
   * @param minusMode minus 모드
   */
  public void setMinusMode(boolean minusMode) {
    this.minusMode = minusMode;
  }

  /**
   * 하부조직 포함해서 가지고 오는 모드 설정
   * @param allMode 하부조직 포함 모드
   */
  public void setAllMode(boolean allMode) {
    this.allMode = allMode;
  }

  /**
   * 소그룹을 추가한다
   * @param name 추가할 소그룹 이름
   */
  public void add(String name) {
    // A repeated name collapses into one key.
    smallGroups.put(name, null);
    hasSmallGroups = true;
  }

  /**
   * DB로 부터 가져온 그룹 중 이름이 같은 그룹의 ID를 대그룹에 설정
   * 이름이 일치하는 그룹이 없으면 error 처리
   * @param myDBGroupList DB로 부터 가져온 그룹 List
   * @param tm TransationManager
   * @param orgDao 조직 정보 가져오는 Data Access Object
   * @return 그룹을 찾았으면 true, 아니면 false
   */
  public boolean setGroupID(List myDBGroupList, TManagerIF tm, OrgFindDAOIF orgDao) {
    // Names match by exact, case-sensitive equals, and the first match wins. When nothing matches,
    // hsGrpID keeps its default value and small groups stay unresolved.
    for (Iterator it=myDBGroupList.iterator(); it.hasNext(); ) {
      Group group = (Group) it.next();
      if (group.szNodeName.equals(name)) {
        hsGrpID.set(group.hsID);
        setSmallGroupMembers(tm, orgDao);
        return true;
      }
    }
    
    logger.error("[LargeGroup.setGroupID] " + name + " is not in Group Check the usr_group table!!");
    return false;
  }

  /**
   * minus 모드일 경우 소그룹을 빼내는 함수
   * @param members 소그룹을 빼내기 위한 List 셋팅
   */
  private void excludeMembers(List members) {
    if (logger.isDebugEnabled()) {
      logger.debug("excludeMembers()");
    }
    
    // removeAll relies on Member equality, so a small group is excluded only when a fetched member
    // compares equal to the Member found by symbol.
    members.removeAll(smallGroups.values());
  }
  
  /**
   * 그룹의 멤버를 추가할때 사용
   * minus 모드가 아닐 때 소그룹 멤버들을 List에 추가한다
   * @param members 멤버들을 전부 넣을려는 List
   */
  private void appendMembers(List members) {
    if (logger.isDebugEnabled()) {
      logger.debug("appendMembers()");
    }
    
    for(Iterator it=smallGroups.values().iterator(); it.hasNext(); ) {
      Member m = (Member) it.next();
      members.add(m);
      if (logger.isDebugEnabled()) {
        logger.debug("append " + m.hsMemberID + ":" + m.szMemberName);
      }
    }
  }

  /**
   * 하위 조직을 추가할때 사용 함
   * @param tm Transaction Manager
   * @param orgDao 조직정보 가져오는 Data Access Object
   * @param hsDeptID 부서 ID
   * @return 하위조직 멤버들 List
   */
  private List appendSubTree(TManagerIF tm, OrgFindDAOIF orgDao, HS_ID hsDeptID) {
    ArrayList members = new ArrayList();
 
    if (logger.isDebugEnabled()) {
      logger.debug("appendSubTree()");
    }
    
    int rc = 0;
    ArrayList depts = new ArrayList();
    // A non-zero return code yields an empty list with no error logged.
    rc = orgDao.getDeptList(tm, (short) 2, 8, hsDeptID, depts);
    
    if (0 == rc) {
      Dept dept;
      Member m;
      for (Iterator it=depts.iterator(); it.hasNext(); ) {
        dept = (Dept) it.next();
        m = new Member();
        // Each sub-department is wrapped as a Member of type 2048, so it can travel in the same
        // list as the group members.
        m.uwMemberType = 2048;
        m.hsMemberID.set(dept.hsID);
        m.szMemberName = dept.szNodeName;
        m.ulServerID = dept.ulServerID;
        
        members.add(m);
        if (logger.isDebugEnabled()) {
          logger.debug("append " + m.hsMemberID + ":" + m.szMemberName);
        }
      }
    }

    return members;
  }
  
  /**
   * 해당 부서의 하위 조직 멤버들을 구한다
   * @param tm Transaction Manager
   * @param orgDao 조직 정보 가져오는 Data Access Object
   * @param members 하위 멤버를 구할려는 List
   */
  private void expandMembers(TManagerIF tm, OrgFindDAOIF orgDao, List members) {
    // Sub-trees are collected apart from the list and added after the loop, because adding to
    // members while iterating it would fail. Departments added here are not expanded again.
    List tempMembers = new ArrayList();

    if (logger.isDebugEnabled()) {
      logger.debug("expandMembers()");
    }
    
    Member m;
    for (Iterator it=members.iterator(); it.hasNext(); ) {
      m = (Member) it.next();
      tempMembers.addAll(appendSubTree(tm, orgDao, m.hsMemberID));
    }
    
    members.addAll(tempMembers);
  }
  
  /**
   * 대그룹 정보를 이용해서 멤버들을 가져온다.
   * @param tm Transaction Manager
   * @param orgDao 조직정보 가져오는 Data Access Object
   * @return 대그룹 멤버들 List
   */
  public List resolve(TManagerIF tm, OrgFindDAOIF orgDao) {
    if (logger.isDebugEnabled()) {
      logger.debug("START resolve()");
    }

    int rc = 0;
    ArrayList members = new ArrayList();
    
    // In minus mode, or with no small groups, the whole group is fetched. Otherwise only the
    // listed small groups are used.
    if (minusMode || !hasSmallGroups) {
      rc = orgDao.getMemberList(tm, (short) 5, hsGrpID, members);

      // Exclusion runs only if the fetch succeeded. On failure the list is returned as the DAO
      // left it.
      if (0 == rc && minusMode && smallGroups.size() > 0) 
        excludeMembers(members);
      
    } else {
      appendMembers(members);
    }

    // Clearing makes small groups one-shot: calling resolve again fetches the whole group.
    smallGroups.clear();
    hasSmallGroups = false;
    
    // Expansion applies to whatever members resulted, in plus mode as well as minus mode.
    if (allMode) {
      // for '*'
      expandMembers(tm, orgDao, members);
    }
    
    if (logger.isDebugEnabled()) {
      logger.debug("END resolve()");
    }
    
    return members;
  }
}
