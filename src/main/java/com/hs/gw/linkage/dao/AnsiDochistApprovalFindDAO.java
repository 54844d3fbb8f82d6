package com.hs.gw.linkage.dao;

/**
 * ANSI implementation of DochistApprovalFindDAOIF.
 */
public class AnsiDochistApprovalFindDAO implements DochistApprovalFindDAOIF {
}
