package com.renrador.zixueba.entity;

/**
 * The target of a challenge level; the app reads none of its fields.
 */
public class WinnerEntity {
}
