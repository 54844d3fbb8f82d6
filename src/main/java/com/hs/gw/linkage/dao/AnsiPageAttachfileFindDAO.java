package com.hs.gw.linkage.dao;

/**
 * ANSI implementation of PageAttachfileFindDAOIF.
 */
public class AnsiPageAttachfileFindDAO implements PageAttachfileFindDAOIF {
}
