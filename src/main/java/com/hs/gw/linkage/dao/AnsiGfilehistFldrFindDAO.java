package com.hs.gw.linkage.dao;

/**
 * ANSI implementation of GfilehistFldrFindDAOIF.
 */
public class AnsiGfilehistFldrFindDAO implements GfilehistFldrFindDAOIF {
}
