/*
 * Three save states, each tied to a fixed integer code 0, 1 or 2 that getValue returns.
 */
package com.renrador.zixueba.enums;

public enum LianziFollowAISaveDataSate {
    uploading(0),
    /*保存成功*/
    successed(1),
    /*保存失败*/
    failed(2);

    private final int status;

    LianziFollowAISaveDataSate(int status){
        this.status = status;
    }
    public final int getValue(){
        return status;
    }
}
