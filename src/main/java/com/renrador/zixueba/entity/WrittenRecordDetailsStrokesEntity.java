package com.renrador.zixueba.entity;

/**
 * One stroke of a written record's details; the app reads none of its fields.
 */
public class WrittenRecordDetailsStrokesEntity {
}
