// Stand-in for the cloud speech evaluation SDK (a scoring service that no served package offers): the language of the offline resources.
package com.constraint;

public enum OffLineSourceEnum {
    SOURCE_EN
}
