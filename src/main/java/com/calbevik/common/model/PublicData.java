package com.calbevik.common.model;

/**
 * An answer whose data has no fixed type (a boolean, a number or nothing).
 */
public class PublicData extends BaseModel<Object> {
}
