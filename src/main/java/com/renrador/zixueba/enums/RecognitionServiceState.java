/*
 * Three connection states, each carrying a fixed integer code from 0 to 2 that getValue exposes.
 */
package com.renrador.zixueba.enums;

public enum  RecognitionServiceState {
    /*连接中*/
    connecting(0),
    /*已连接*/
    connected(1),
    /*已断开*/
    disconnected(2);

    private final int value;

    RecognitionServiceState(int value){
        this.value = value;
    }
    public final int getValue(){
        return value;
    }
}
