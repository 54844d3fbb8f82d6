package com.hs.gw.linkage.dao;

/**
 * ANSI implementation of DocApprovalFindDAOIF.
 */
public class AnsiDocApprovalFindDAO implements DocApprovalFindDAOIF {
}
