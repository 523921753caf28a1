package com.tordalia.app.ui.activity;

/** Opened by the service market before fuel service when the phone is not verified: the phone check of PhoneApproveActivity. */
public class MobileApproveActivity extends PhoneApproveActivity {
}
