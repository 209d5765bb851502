/*
 * Sends each kind of backend request through the SDK's sender to the backend that BackendTestBase
 * provides. Each test checks the typed reply and what the backend received, looked up in
 * backend.received by action id, or by path for the authentication calls. reply() asserts the
 * response class and code, which also proves which response type each reply maps to. Several tests
 * check side effects of parsing a reply: preferences written, SdkInfo and SdkManager2 fields set,
 * and pay callbacks fired. The last tests cover signing, biz bodies with missing parts, and
 * replies that cannot be parsed.
 */
package com.obnorex.merge.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obnorex.merge.BackendTestBase;
import com.obnorex.merge.LoginCallback;
import com.obnorex.merge.PayCallback;
import com.obnorex.merge.PayOrderListCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.data.AppPrefs;
import com.obnorex.merge.http.antiaddiction.AuthenticationQueryRequest;
import com.obnorex.merge.http.antiaddiction.AuthenticationRequest;
import com.obnorex.merge.http.antiaddiction.InterstitialResponse;
import com.obnorex.merge.http.antiaddiction.LoginAuthenticationRequest;
import com.obnorex.merge.http.antiaddiction.LogoutAuthenticationRequest;
import com.obnorex.merge.http.antiaddiction.RewardVideoResponse;
import com.obnorex.merge.http.api.AccountInfoRequest;
import com.obnorex.merge.http.api.AmountSubmitRequest;
import com.obnorex.merge.http.api.ArrayResponse;
import com.obnorex.merge.http.api.BoolBizResponse;
import com.obnorex.merge.http.api.BooleanResponse;
import com.obnorex.merge.http.api.CashWithdrawRequest;
import com.obnorex.merge.http.api.CodeResponse;
import com.obnorex.merge.http.api.EncryptedUserDataRequest;
import com.obnorex.merge.http.api.FlagResponse;
import com.obnorex.merge.http.api.IntBizResponse;
import com.obnorex.merge.http.api.ParentBindRequest;
import com.obnorex.merge.http.api.RawBizResponse;
import com.obnorex.merge.http.api.RewardCashRequest;
import com.obnorex.merge.http.api.SessionRequest;
import com.obnorex.merge.http.api.StringResponse;
import com.obnorex.merge.http.api.StudentRewardRequest;
import com.obnorex.merge.http.api.SwitchResponse;
import com.obnorex.merge.http.api.TextResponse;
import com.obnorex.merge.http.api.UserBindRequest;
import com.obnorex.merge.http.api.UserDataRequest;
import com.obnorex.merge.http.api.UserInfoResponse;
import com.obnorex.merge.http.api.VideoRewardRequest;
import com.obnorex.merge.http.payment.BannerResponse;
import com.obnorex.merge.http.payment.OrderListRequest;
import com.obnorex.merge.http.payment.OrderQueryRequest;
import com.obnorex.merge.http.payment.PaymentWayListRequest;
import com.obnorex.merge.http.payment.UnifiedOrderRequest;
import com.obnorex.merge.http.request.*;
import com.obnorex.merge.manager.SdkManager2;
import com.obnorex.merge.model.ModuleLog;
import com.obnorex.merge.pay.PaySession;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BackendCallsTest extends BackendTestBase {

    /**
     * Collects the login uid and the pay and order-list callback outcomes.
     */
    private final List<String> events = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private static <T extends BaseResponse2> T reply(BaseRequest request, Class<T> type, int code) throws Exception {
        BaseResponse2 reply = send(request);
        assertEquals(type, reply.getClass());
        assertEquals(code, reply.getCode());
        return (T) reply;
    }

    @Test
    public void afterLoginTheStartRegistersAppAndPlayerAndUploadsTheCounts() throws Exception {
        SdkManager.init(activity, new JSONObject().put("appId", "105009876").put("appKey", "key1"));
        SdkInfo.androidId = "a1";
        // Right after init the first-active flag is 1. It goes out with the registration and is
        // then stored as 0.
        assertEquals(1, AppPrefs.getFirstActive(activity));
        SdkManager.login(activity, new LoginCallback() {
            @Override
            public void onError(int code, String data) {
            }

            @Override
            public void onSuccess(int code, String uid) {
                events.add(uid);
            }
        });
        settle();
        JSONObject registration = backend.received.get("20000");
        assertEquals("105009876", registration.getString("appid"));
        assertEquals(1, registration.getInt("firstActive"));
        assertEquals(0, AppPrefs.getFirstActive(activity));
        assertEquals("opa1", SdkInfo.openId);
        // The SDK's user id is "wx" followed by the uid given to the login callback.
        assertEquals("wx" + events.get(0), SdkInfo.userId);
        assertEquals("sta1", AppPrefs.getMasterWeixinUserid(activity));
        assertEquals(40, SdkManager2.getInstance().ipuEcpm);
        // The counts upload under action 20002 includes unitLogs.
        assertTrue(backend.received.get("20002").has("unitLogs"));
    }

    @Test
    public void deviceAndAppRegistration() throws Exception {
        assertTrue(reply(new AppInfoRequest2(), ObjectDataResponse.class, 200).biz.contains("\"userid\":\"u1\""));
        assertTrue(reply(new AppInfoSyncRequest(), JsonDataResponse.class, 200).biz.contains("\"appid\":\"105001234\""));
        DeviceInfoRequest device = new DeviceInfoRequest();
        device.did = "d9";
        reply(device, Action94012Response.class, 200);
        assertEquals("d9", backend.received.get("94012").getString("did"));
        reply(new DeviceInfoRequest3(), StatResponse.class, 200);
        assertEquals("a1", backend.received.get("93004").getString("androidId"));
        String files = backend.url() + "/files/105001234";
        // The download URL joins two file URLs with '#'.
        assertEquals(files + ".ass#" + files + ".manifest", reply(new DeviceIdRequest(), DynamicResponse.class, 200).getDownloadUrl());
        assertEquals(2, reply(new AndroidIdRequest(), SourceTypeResponse.class, 200).sourceType);
        assertEquals("10500", backend.received.get("94008").getString("appid"));
        reply(new PlatformRequest(), ReportResponse.class, 200);
        assertEquals("[\"105001234\"]", reply(new ProjectRequest(), ArrayDataResponse.class, 200).bizArray);
        // Without a code the verify request gets 400, yet the reply still maps to the same
        // response class as a success.
        reply(new CodeVerifyRequest(), Action90000Response.class, 400);
        CodeVerifyRequest verify = new CodeVerifyRequest();
        verify.code = "c7";
        reply(verify, Action90000Response.class, 200);
    }

    @Test
    public void userInfo() throws Exception {
        // Written out in full because request.* brings in a different DeviceInfoRequest.
        com.obnorex.merge.http.api.DeviceInfoRequest info = new com.obnorex.merge.http.api.DeviceInfoRequest();
        info.code = "wxcode";
        assertTrue(reply(info, UserInfoResponse.class, 200).shiTuInfo.contains("\"openid\":\"opa1\""));
        assertEquals("wxcode", backend.received.get("81000").getString("code"));
        // Parsing the user reply stores the openid and user id in AppPrefs, and the master's id in
        // SdkInfo.
        assertEquals("opa1", AppPrefs.getWeixinOpenid(activity));
        assertEquals("wxu1", AppPrefs.getWeixinUserid(activity));
        assertEquals("sta1", SdkInfo.shiTuUserId);
        SessionRequest session = new SessionRequest();
        session.userId = "wxu1";
        assertTrue(reply(session, RawBizResponse.class, 200).biz.contains("\"session\""));
        ParentBindRequest parent = new ParentBindRequest();
        parent.userId = "wxu1";
        parent.parentId = "p1";
        assertTrue(reply(parent, com.obnorex.merge.http.api.ObjectResponse.class, 200).bizObject.contains("\"parentId\":\"p1\""));
        UserBindRequest bind = new UserBindRequest();
        bind.userId = "wxu1";
        assertEquals("bound wxu1", reply(bind, StringResponse.class, 200).bizText);
        EncryptedUserDataRequest data = new EncryptedUserDataRequest();
        data.userId = "wxu1";
        reply(data, BooleanResponse.class, 200);
        assertEquals("wxu1", backend.received.get("81008").getString("userId"));
        UserDataRequest records = new UserDataRequest();
        records.userId = "wxu1";
        assertTrue(reply(records, ArrayResponse.class, 200).bizArray.contains("\"userId\":\"wxu1\""));
    }

    @Test
    public void statsAndLogs() throws Exception {
        ModuleLog log = new ModuleLog();
        log.moduleId = 3;
        log.views = 9;
        ModuleLogRequest modules = new ModuleLogRequest();
        modules.moduleLogs = new ArrayList<>(List.of(log));
        reply(modules, UploadResponse.class, 200);
        // The module logs are sent under "logs".
        assertEquals(9, backend.received.get("61002").getJSONArray("logs").getJSONObject(0).getInt("views"));
        EventReportRequest event = new EventReportRequest();
        event.commonEventType = 4;
        event.eventParams = new JSONObject().put("level", 2);
        reply(event, BaseResponse.class, 200);
        // The event parameters go out as a JSON string under eventParamJson, not as a nested
        // object.
        assertEquals("{\"level\":2}", backend.received.get("97000").getString("eventParamJson"));
        PaymentStatsRequest payments = new PaymentStatsRequest();
        payments.payNum = 2;
        reply(payments, RealtimeDataResponse.class, 200);
        assertEquals(2, backend.received.get("93000").getInt("payNum"));
        AdShowStatsRequest shows = new AdShowStatsRequest();
        shows.videoShowNum = 5;
        reply(shows, ProfileResponse.class, 200);
        assertEquals(5, backend.received.get("93006").getInt("videoShowNum"));
        // A stat left unset, such as plaqueShowNum here, is left out of the body.
        assertFalse(backend.received.get("93006").has("plaqueShowNum"));
        GameTimeRequest time = new GameTimeRequest();
        time.currentGameTime = 30;
        assertEquals("game time 30", reply(time, MessageResponse.class, 200).getMsg());
        // The game-time report also carries SdkManager2's gameStartTime.
        assertEquals(SdkManager2.getInstance().gameStartTime, backend.received.get("71002").getLong("gameStartTime"));
    }

    @Test
    public void rewardsAndCash() throws Exception {
        VideoRewardRequest video = new VideoRewardRequest();
        video.userId = "u1";
        video.contributionValue = 5;
        // The reply's value comes back as text.
        assertEquals("5", reply(video, IntBizResponse.class, 200).getValueText());
        RewardCashRequest reward = new RewardCashRequest();
        reward.userId = "u1";
        reward.count = 2;
        reward.cash = 1.5f;
        reply(reward, BoolBizResponse.class, 200);
        StudentRewardRequest student = new StudentRewardRequest();
        student.userId = "u1";
        student.effectiveStudent = 1;
        student.cash = 1;
        reply(student, SwitchResponse.class, 200);
        CashWithdrawRequest withdraw = new CashWithdrawRequest();
        withdraw.userId = "u1";
        withdraw.cash = 3;
        reply(withdraw, FlagResponse.class, 200);
        AccountInfoRequest account = new AccountInfoRequest();
        account.userId = "u1";
        assertEquals("6.0", reply(account, TextResponse.class, 200).bizText);
        AmountSubmitRequest amount = new AmountSubmitRequest();
        amount.userId = "u1";
        amount.amount = 2;
        // The submitted amount 2 is echoed as a float, "2.0".
        assertEquals("amount 2.0", reply(amount, CodeResponse.class, 200).successMsg);
    }

    @Test
    public void numericCalculationIsSigned() throws Exception {
        NumericCalculateRequest calculate = new NumericCalculateRequest();
        calculate.numericCalculates = new HashMap<>();
        calculate.numericCalculates.put("gold", 2);
        calculate.numericCalculates.put("gems", 3);
        calculate.gameData = "level=4";
        assertEquals(5, reply(calculate, IntResponse.class, 200).ret);
        // gameData travels inside the numericCalculate object.
        assertEquals("level=4", backend.received.get("90002").getJSONObject("numericCalculate").getString("gameData"));
        WaKeyRequest waKey = new WaKeyRequest();
        waKey.waKey = "hongbao-17";
        AmountRetResponse amount = reply(waKey, AmountRetResponse.class, 200);
        assertEquals(1, amount.ret);
        assertEquals(1.0, amount.amount, 0);
    }

    @Test
    public void conditionsAndConfig() throws Exception {
        backend.ipuEcpm = 12.9;
        reply(new DeviceInfoRequest2(), ConditionResponse.class, 200);
        // An ecpm of 12.9 becomes 12 in SdkManager2, with the fraction dropped, while the kuaishou
        // condition stored in AppPrefs keeps the full 12.9.
        assertEquals(12, SdkManager2.getInstance().ipuEcpm);
        assertTrue(AppPrefs.getKuaishouCondition(activity).contains("\"gtVal\":12.9"));
        assertTrue(reply(new ConfigRequest(), ObjectResponse.class, 200).biz.contains("\"HONGBAO_SPEED\""));
    }

    @Test
    public void realNameIsQueriedThenAuthenticated() throws Exception {
        // Status 0 before authenticating. The first attempt's id is refused with 400, the second
        // is accepted, and the status then reads 1.
        assertEquals(0, reply(new AuthenticationQueryRequest(), InterstitialResponse.class, 200).authenticationStatus);
        // The login and logout authentication sends give no response object.
        assertNull(send(new LoginAuthenticationRequest()));
        AuthenticationRequest auth = new AuthenticationRequest();
        auth.realName = "Li Lei";
        auth.idCard = "12345";
        reply(auth, RewardVideoResponse.class, 400);
        auth = new AuthenticationRequest();
        auth.realName = "Li Lei";
        auth.idCard = "11010519491231002X";
        reply(auth, RewardVideoResponse.class, 200);
        assertEquals(1, reply(new AuthenticationQueryRequest(), InterstitialResponse.class, 200).authenticationStatus);
        assertNull(send(new LoginAuthenticationRequest()));
        assertNull(send(new LogoutAuthenticationRequest()));
        // The logout is recorded under its URL path and carries the user id.
        assertEquals("u1", backend.received.get("/indulge/authentication/logout/105001234/30006").getString("userId"));
    }

    /**
     * Pay results and order lists arrive through callbacks on SdkManager2, not through the reply,
     * so they are recorded into events.
     */
    private void listenToPay() {
        SdkManager2.getInstance().payCallback = new PayCallback() {
            @Override
            public void onPaySuccess(int code, String data) {
                events.add("paid " + code + " " + data);
            }

            @Override
            public void onPayFail(int code, String data) {
                events.add("failed " + code + " " + data);
            }
        };
        SdkManager2.getInstance().orderListCallback = new PayOrderListCallback() {
            @Override
            public void onOrderListSuccess(int code, String data) {
                events.add("orders " + data);
            }

            @Override
            public void onOrderListFail(int code, String data) {
                events.add("no orders " + code);
            }
        };
    }

    private static UnifiedOrderRequest order() {
        UnifiedOrderRequest order = new UnifiedOrderRequest();
        order.payType = 1;
        order.amount = 600;
        order.desc = "60 coins";
        order.customTradeNo = "game-1";
        return order;
    }

    @Test
    public void paymentStaysUnpaidUntilTheServerSaysPaid() throws Exception {
        listenToPay();
        // Set to false first, so finding it true afterwards proves the payment-way reply turned it
        // on.
        SdkManager2.getInstance().weixinEnabled = false;
        send(new PaymentWayListRequest());
        assertTrue(SdkManager2.getInstance().weixinEnabled && SdkManager2.getInstance().alipayEnabled);
        reply(order(), BannerResponse.class, 200);
        // The order reply leaves its trade number and pay data on PaySession and fires no callback
        // yet.
        String tradeNo = PaySession.qmTradeNo;
        assertEquals("pay?qmTradeNo=" + tradeNo + "&amount=600", PaySession.payData);
        assertTrue(events.isEmpty());
        OrderQueryRequest query = new OrderQueryRequest();
        query.qmTradeNo = tradeNo;
        // Queried before markPaid, the order fails with 402; the same query after markPaid
        // succeeds.
        send(query);
        backend.markPaid(tradeNo);
        send(query);
        send(new OrderListRequest());
        assertEquals("failed 402 unpaid", events.get(0));
        assertEquals("paid 200 paid", events.get(1));
        // The order list reply starts with the order just placed.
        assertTrue(events.get(2).startsWith("orders [{\"qmTradeNo\":\"" + tradeNo + "\""));
    }

    /**
     * A request whose body is given as text, sent through the SDK's sender.
     */
    private static BaseRequest raw(String url, String text) {
        // Overrides toJson so the exact text given is sent, without the request's own building.
        BaseRequest request = new BaseRequest() {
            @Override
            public String toJson() {
                return text;
            }
        };
        request.url = url;
        return request;
    }

    @Test
    public void aWrongSignIsRefused() throws Exception {
        listenToPay();
        NumericCalculateRequest calculate = new NumericCalculateRequest();
        calculate.gameData = "level=4";
        JSONObject signed = new JSONObject(calculate.toJson());
        // noncestr is changed after signing, so the sign no longer matches and the backend answers
        // 401.
        signed.getJSONObject("biz").put("noncestr", "another");
        reply(raw(BaseRequest.ACTION_URL, signed.toString()), IntResponse.class, 401);
        UnifiedOrderRequest order = order();
        // The order body is built and signed, then its amount is altered, so the pay callback
        // receives the sign error.
        JSONObject body = new JSONObject(order.build()).put("amount", 1);
        send(raw(order.url, body.toString()));
        assertEquals(List.of("failed 401 sign error"), events);
    }

    @Test
    public void repliesWithoutPartsOfTheirBizKeepTheRest() throws Exception {
        UserInfoResponse user = (UserInfoResponse) BaseResponse2.create(
                "{\"actionId\":81000,\"code\":200,\"biz\":{\"weChatUserId\":\"wx9\"}}");
        assertNull(user.shiTuInfo);
        assertEquals("wx9", AppPrefs.getWeixinUserid(activity));
        assertNull(((RawBizResponse) BaseResponse2.create("{\"actionId\":81004,\"code\":200}")).biz);
        // A biz without the fields the download URL needs gives a null URL.
        assertNull(((DynamicResponse) BaseResponse2.create(
                "{\"actionId\":93008,\"code\":200,\"biz\":{\"data\":\"abc\"}}")).getDownloadUrl());
    }

    @Test
    public void badRepliesAndUnknownActionsGiveNoResponse() throws Exception {
        // Non-JSON text and an unknown actionId both give null from create.
        assertNull(BaseResponse2.create("<html>busy</html>"));
        assertNull(BaseResponse2.create("{\"actionId\":12345,\"code\":200}"));
        assertNull(send(raw(BaseRequest.ACTION_URL, "not json")));
        // No response object comes back, yet the backend did receive the event under 96000 with
        // the user id.
        assertNull(send(new EventRequest()));
        assertEquals("u1", backend.received.get("96000").getString("userId"));
    }
}
