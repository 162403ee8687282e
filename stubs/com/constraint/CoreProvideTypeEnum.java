// Stand-in for the cloud speech evaluation SDK (a scoring service that no served package offers): where the scoring core runs.
package com.constraint;

public enum CoreProvideTypeEnum {
    CLOUD, NATIVE
}
