// Stand-in for the cloud speech evaluation SDK (a scoring service that no served package offers): the raw result of a session.
package com.constraint;

public class ResultBody {
}
