package com.qq.e.base;

/** Marker of the game's own activities. */
public interface IInApp {
}
