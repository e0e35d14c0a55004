package com.solririo.model;

/**
 * A decoration theme, handed to PhotoFramePopup (which reads nothing of it yet).
 */
public class Theme {
}
