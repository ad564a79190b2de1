/*
 * Public-field holder of an id and a name, both strings.
 */
package com.pribelix.activitys.entity;

public class AsterPopEntity {
    public String id;
    public String name;
}
