package com.hs.gw.appr.bizproc.command;

import com.hs.frmwk.hnet.StringHolder;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.command.ReturnableCommand;
import com.hs.gw.service.tmanager.TManagerIF;

/**
 * Looks up a folder's classification number and code through ApprUtil; execute returns this
 * command, so callers read the values back through the getters, or null if the lookup failed.
 */
public class GetClassficationNoCommand implements ReturnableCommand
{

	private HS_ID hsFldrID;
	private String shClassNo;
	private String shBUCD;
	private int code;

	public GetClassficationNoCommand(HS_ID hsFldrID)
	{
		this.hsFldrID = hsFldrID;
		// Starting values go into the holders passed to ApprUtil and stay as they are if the call
		// leaves the holders unchanged (the classification number while BizUnitCode/Use is off),
		// so they start empty, as in a local lookup.
		shClassNo = new String("");
		shBUCD = new String("");
	}

	public Object execute(TManagerIF tm)
	{
		StringHolder shClassNoHolder = new StringHolder(shClassNo);
		StringHolder shBUCDHolder = new StringHolder(shBUCD);
		code = ApprUtil.getClassficationNo(tm, hsFldrID, shClassNoHolder,
				shBUCDHolder);
		shClassNo = shClassNoHolder.getValue();
		shBUCD = shBUCDHolder.getValue();
		// A failed lookup returns null, which the caller reports as a failure.
		if (code != 0)
			return null;
		return this;
	}

	public void evaluateResult(TManagerIF tm)
	{

	}

	/**
	 * @return Returns the hsFldrID.
	 */
	public HS_ID getHsFldrID()
	{
		return hsFldrID;
	}

	/**
	 * @param hsFldrID
	 *            The hsFldrID to set.
	 */
	public void setHsFldrID(HS_ID hsFldrID)
	{
		this.hsFldrID = hsFldrID;
	}

	/**
	 * @return Returns the shClassNo.
	 */
	public String getShClassNo()
	{
		return shClassNo;
	}

	/**
	 * @param shClassNo
	 *            The shClassNo to set.
	 */
	public void setShClassNo(String shClassNo)
	{
		this.shClassNo = shClassNo;
	}

	/**
	 * @return Returns the shBUCD.
	 */
	public String getShBUCD()
	{
		return shBUCD;
	}

	/**
	 * @param shBUCD
	 *            The shBUCD to set.
	 */
	public void setShBUCD(String shBUCD)
	{
		this.shBUCD = shBUCD;
	}
}
