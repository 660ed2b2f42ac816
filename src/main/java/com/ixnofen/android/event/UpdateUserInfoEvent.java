package com.ixnofen.android.event;

/**
 *刷新用户信息
 */
public class UpdateUserInfoEvent {
}
