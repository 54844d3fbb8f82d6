package com.hs.gw.org.info;

import java.io.Serializable;

public class UserAuthInfo implements Serializable
{
	/**
	 * Fields start as empty strings and ulAuthNum as 0, so an unset value marshals or compares as
	 * "" or 0, not null.
	 */
	public String	szUserID			= "";		// 검색하고자 하는 사용자 ID
	public String	szAuth				= "";		// 사용자 권한 ID
	public String	szRelID				= "";		// 사용자 ID, 부서 ID, 조직 ID
	public String	szRelCommunityID	= "";		// 게시판 카테고리 ID

	/**
	 * Carried as a plain int alongside the string szAuth; the setters never keep the two in step.
	 */
	public int		ulAuthNum			= 0;		// 권한 id 값
	
	public String getUserID ()
	{
		return szUserID;
	}

	public void setUserID (String szUserID)
	{
		this.szUserID = szUserID;
	}

	public String getAuth ()
	{
		return szAuth;
	}

	public void setAuth (String szAuth)
	{
		this.szAuth = szAuth;
	}

	public String getRelID ()
	{
		return szRelID;
	}

	public void setRelID (String szRelID)
	{
		this.szRelID = szRelID;
	}

	public String getRelCommunityID ()
	{
		return szRelCommunityID;
	}

	public void setRelCommunityID (String szRelCommunityID)
	{
		this.szRelCommunityID = szRelCommunityID;
	}

	public int getAuthNum()
	{
		return ulAuthNum;
	}

	public void setAuthNum(int ulAuthNum)
	{
		this.ulAuthNum = ulAuthNum;
	}

}
