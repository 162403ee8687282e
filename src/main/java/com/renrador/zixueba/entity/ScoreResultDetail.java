package com.renrador.zixueba.entity;

import java.util.HashMap;

/**
 * The details of a scored character, kept as the server sent them so that saving the scores sends
 * them back unchanged.
 */
public class ScoreResultDetail extends HashMap<String, Object> {
}
