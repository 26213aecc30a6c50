package com.qq.e.base;

/** Marks the game's own activity, whose foreground time the report pipeline measures. */
public interface IBase {
}
