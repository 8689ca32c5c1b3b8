/*
 * Serializable record for one area: id, code, name, parent and type.
 */
package com.pritevo.android.bean;

import java.io.Serializable;


public class AreaBean implements Serializable{
    public String areaId;
    public String areaCode;
    public String areaName;
    public String parent;
    public String areaType;
}
