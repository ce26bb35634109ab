// Stand-in for Kakao SDK's com.kakao.auth.AuthType: how a session is opened.
package com.kakao.auth;

public enum AuthType {
    KAKAO_TALK, KAKAO_STORY, KAKAO_ACCOUNT, KAKAO_LOGIN_ALL
}
