package com.hs.gw.cabinet.fldr.consts;

/**
 * Constants of the approval folder (cabinet); the code uses the values directly.
 */
public interface ApprFldrConst {
}
