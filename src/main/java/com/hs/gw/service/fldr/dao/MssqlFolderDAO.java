/*
 * Adds nothing to AnsiFolderDAO; every operation is inherited unchanged.
 */
package com.hs.gw.service.fldr.dao;

public class MssqlFolderDAO extends AnsiFolderDAO 
{	

}
