package com.valmevia.pzb.activity;

/**
 * 审批记录 for users who may also pay (auth0, auth3 or auth4 "Y"): approvals already decided and
 * payments already made, the two tabs of ApprovalpaymentHistoryActivity. Users without those
 * rights get ApprovalpaymentOutAuthHistoryActivity instead.
 */
public class ApproveHistoryActivity extends ApprovalpaymentHistoryActivity {
}
