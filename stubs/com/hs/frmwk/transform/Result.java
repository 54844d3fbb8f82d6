// Replacement for the framework's transformer output type, written for this project.
package com.hs.frmwk.transform;

public interface Result {
}
