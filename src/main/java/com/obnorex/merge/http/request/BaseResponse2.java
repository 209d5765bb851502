/*
 * Defines the shared reply envelope of actionId, code and msg, plus a static factory that picks a
 * parser by actionId. create parses the payload once just to read actionId, builds the matching
 * subclass and hands it the whole payload string. Subclasses write the protected fields directly,
 * and callers read them back through getCode, getMsg and getActionId. parse and parseResponse
 * forward to parseBody, so any of the three entry names reaches a subclass's parseBody override
 * unless the subclass overrides that name itself.
 */
package com.obnorex.merge.http.request;

import com.obnorex.merge.util.JsonUtil;

import org.json.JSONObject;

/**
 * the base response of the server
 * use this class to parse server response message{"actionId": 20001, "code": 200, "msg": ""}
 */
public class BaseResponse2 {

    /**
     * the code of the response if success should be 200
     */
    protected int code = 0;

    /**
     * the message of the response
     */
    protected String msg = "";

    private String payload = "";

    /**
     * the action id of the response
     */
    protected int actionId;

    /**
     * create the response by the payload
     *
     * @param payload the payload
     * @return the response, or null for an unparsable payload or an unknown actionId
     */
    public static BaseResponse2 create(String payload) {
        // This parse serves only for routing; the chosen subclass parses the full string again on
        // its own.
        JSONObject body = JsonUtil.parseObject(payload);
        // When JsonUtil.parseObject gives null, every branch is skipped and create returns null.
        if (body != null) {
            // optInt yields 0 when actionId is missing or not numeric, and 0 matches no branch, so
            // such a payload also ends in null; a string such as "60001" is coerced to 60001.
            int actionId = body.optInt("actionId");
            // Every id in this chain appears in exactly one test, so branch order does not change
            // which class is chosen; most tests pair an even id with the next odd one, and 20000
            // and 20001 both give InitResponse.
            if (20001 == actionId || 20000 == actionId) {
                InitResponse initResponse = new InitResponse();
                // The object is returned whatever its code, so callers must check getCode for 200
                // themselves.
                initResponse.parseBody(payload);
                return initResponse;
            } else if (20003 == actionId) {
                // 20003 goes to a parser that reads only actionId and code, so msg on the returned
                // object stays empty.
                SimpleActionResponse simpleActionResponse = new SimpleActionResponse();
                simpleActionResponse.parseBody(payload);
                return simpleActionResponse;
            } else if (60001 == actionId) {
                ActionResponse2 actionResponse2 = new ActionResponse2();
                actionResponse2.parseBody(payload);
                return actionResponse2;
            } else if (61001 == actionId) {
                ReportResponse reportResponse = new ReportResponse();
                reportResponse.parseBody(payload);
                return reportResponse;
            } else if (61003 == actionId) {
                UploadResponse uploadResponse = new UploadResponse();
                uploadResponse.parseBody(payload);
                return uploadResponse;
            } else if (62001 == actionId) {
                CallbackResponse callbackResponse = new CallbackResponse();
                // CallbackResponse.parseBody stores the raw payload on the SdkManager2 singleton
                // and fires its paramCallback with true, so this branch has an effect beyond
                // building the object; it sets neither code nor actionId, so both read back as 0.
                callbackResponse.parseBody(payload);
                return callbackResponse;
            } else if (90000 == actionId || 90001 == actionId) {
                Action90000Response action90000Response = new Action90000Response();
                action90000Response.parseBody(payload);
                return action90000Response;
            } else if (90002 == actionId || 90003 == actionId) {
                IntResponse intResponse = new IntResponse();
                intResponse.parseBody(payload);
                return intResponse;
            } else if (90006 == actionId || 90007 == actionId) {
                AmountRetResponse amountRetResponse = new AmountRetResponse();
                // AmountRetResponse reads ret and amount only for code 200, so a non-200 reply
                // returns ret 0 and amount 0.0.
                amountRetResponse.parseBody(payload);
                return amountRetResponse;
            } else if (90008 == actionId || 90009 == actionId) {
                ObjectDataResponse objectDataResponse = new ObjectDataResponse();
                objectDataResponse.parseBody(payload);
                return objectDataResponse;
            } else if (91002 == actionId || 91003 == actionId) {
                JsonDataResponse jsonDataResponse = new JsonDataResponse();
                jsonDataResponse.parseBody(payload);
                return jsonDataResponse;
            } else if (91004 == actionId || 91005 == actionId) {
                ArrayDataResponse arrayDataResponse = new ArrayDataResponse();
                arrayDataResponse.parseBody(payload);
                return arrayDataResponse;
            } else if (94000 == actionId || 94001 == actionId) {
                Action94000Response action94000Response = new Action94000Response();
                action94000Response.parseBody(payload);
                return action94000Response;
            } else if (94002 == actionId || 94003 == actionId) {
                Action94002Response action94002Response = new Action94002Response();
                action94002Response.parseBody(payload);
                return action94002Response;
            } else if (94012 == actionId || 94013 == actionId) {
                Action94012Response action94012Response = new Action94012Response();
                action94012Response.parseBody(payload);
                return action94012Response;
            } else if (94006 == actionId || 94007 == actionId) {
                Action94006Response action94006Response = new Action94006Response();
                action94006Response.parseBody(payload);
                return action94006Response;
            } else if (94010 == actionId || 94011 == actionId) {
                Action94010Response action94010Response = new Action94010Response();
                action94010Response.parseBody(payload);
                return action94010Response;
            } else if (94008 == actionId || 94009 == actionId) {
                SourceTypeResponse sourceTypeResponse = new SourceTypeResponse();
                // SourceTypeResponse reads biz without checking code, unlike IntResponse or
                // ObjectResponse.
                sourceTypeResponse.parseBody(payload);
                return sourceTypeResponse;
            } else if (95003 == actionId) {
                // Pay server replies live in the payment package; they are fully qualified so their
                // names cannot clash with same-named classes in this package.
                com.obnorex.merge.http.payment.SplashResponse splashResponse = new com.obnorex.merge.http.payment.SplashResponse();
                // parse, not parseBody, is invoked on these classes; the base parse hands on to
                // parseBody, so a class overriding only parseBody is still reached.
                splashResponse.parse(payload);
                return splashResponse;
            } else if (95001 == actionId) {
                com.obnorex.merge.http.payment.BannerResponse bannerResponse = new com.obnorex.merge.http.payment.BannerResponse();
                bannerResponse.parse(payload);
                return bannerResponse;
            } else if (95005 == actionId) {
                com.obnorex.merge.http.payment.FeedResponse feedResponse = new com.obnorex.merge.http.payment.FeedResponse();
                feedResponse.parse(payload);
                return feedResponse;
            } else if (95007 == actionId) {
                com.obnorex.merge.http.payment.NativeResponse nativeResponse = new com.obnorex.merge.http.payment.NativeResponse();
                nativeResponse.parse(payload);
                return nativeResponse;
            } else if (30000 == actionId || 30001 == actionId) {
                // Real-name replies come from the antiaddiction package.
                com.obnorex.merge.http.antiaddiction.RewardVideoResponse rewardVideoResponse = new com.obnorex.merge.http.antiaddiction.RewardVideoResponse();
                rewardVideoResponse.parse(payload);
                return rewardVideoResponse;
            } else if (30002 == actionId || 30003 == actionId) {
                com.obnorex.merge.http.antiaddiction.InterstitialResponse interstitialResponse = new com.obnorex.merge.http.antiaddiction.InterstitialResponse();
                interstitialResponse.parse(payload);
                return interstitialResponse;
            } else if (55001 == actionId || 55000 == actionId) {
                RetResponse retResponse = new RetResponse();
                retResponse.parseBody(payload);
                return retResponse;
            } else if (90005 == actionId || 90004 == actionId) {
                ObjectResponse objectResponse = new ObjectResponse();
                // This is the ObjectResponse of this package; the api package has a same-named
                // class, routed under 81002 and 81003 below.
                objectResponse.parseBody(payload);
                return objectResponse;
            } else if (70000 == actionId || 70001 == actionId) {
                PuidResponse puidResponse = new PuidResponse();
                puidResponse.parseBody(payload);
                return puidResponse;
            } else if (71002 == actionId || 71003 == actionId) {
                MessageResponse messageResponse = new MessageResponse();
                messageResponse.parseBody(payload);
                return messageResponse;
            } else if (70002 == actionId || 70003 == actionId) {
                PlainResponse plainResponse = new PlainResponse();
                // 70002/70003 and 71000/71001 go to PlainResponse and StatusResponse, which read
                // the same three envelope fields.
                plainResponse.parseBody(payload);
                return plainResponse;
            } else if (71000 == actionId || 71001 == actionId) {
                StatusResponse statusResponse = new StatusResponse();
                statusResponse.parseBody(payload);
                return statusResponse;
            } else if (80000 == actionId || 80001 == actionId) {
                AmountResponse2 amountResponse2 = new AmountResponse2();
                // 80000 and 80001 use AmountResponse2 with a float amount, while 54002 and 54003
                // below use AmountResponse, called through parse.
                amountResponse2.parseBody(payload);
                return amountResponse2;
            } else if (80002 == actionId || 80003 == actionId) {
                Action80002Response action80002Response = new Action80002Response();
                action80002Response.parseBody(payload);
                return action80002Response;
            } else if (54002 == actionId || 54003 == actionId) {
                AmountResponse amountResponse = new AmountResponse();
                amountResponse.parse(payload);
                return amountResponse;
            } else if (53002 == actionId || 53003 == actionId) {
                RetValueResponse retValueResponse = new RetValueResponse();
                retValueResponse.parse(payload);
                return retValueResponse;
            } else if (53004 == actionId || 53005 == actionId) {
                JsonBizResponse jsonBizResponse = new JsonBizResponse();
                jsonBizResponse.parse(payload);
                return jsonBizResponse;
            } else if (53006 == actionId || 53007 == actionId) {
                StringBizResponse stringBizResponse = new StringBizResponse();
                stringBizResponse.parse(payload);
                return stringBizResponse;
            } else if (91000 == actionId || 91001 == actionId) {
                SavedBizResponse savedBizResponse = new SavedBizResponse();
                savedBizResponse.parse(payload);
                return savedBizResponse;
            } else if (93000 == actionId || 93001 == actionId) {
                RealtimeDataResponse realtimeDataResponse = new RealtimeDataResponse();
                // RealtimeDataResponse only logs the decrypted biz.data, so the returned object
                // carries nothing beyond the envelope.
                realtimeDataResponse.parseBody(payload);
                return realtimeDataResponse;
            } else if (93004 == actionId || 93005 == actionId) {
                StatResponse statResponse = new StatResponse();
                statResponse.parseBody(payload);
                return statResponse;
            } else if (97000 == actionId || 97001 == actionId) {
                // BaseResponse is a separate class from this one; since create returns it, it must
                // be a BaseResponse2 subtype.
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.parse(payload);
                return baseResponse;
            } else if (97002 == actionId || 97003 == actionId) {
                ConditionResponse conditionResponse = new ConditionResponse();
                // This pair includes 97002, the actionId that DeviceInfoRequest2 sets on its
                // request.
                conditionResponse.parse(payload);
                return conditionResponse;
            } else if (93006 == actionId || 93007 == actionId) {
                ProfileResponse profileResponse = new ProfileResponse();
                profileResponse.parseBody(payload);
                return profileResponse;
            } else if (93008 == actionId || 93009 == actionId) {
                DynamicResponse dynamicResponse = new DynamicResponse();
                // DynamicResponse decrypts biz.data the same way as RealtimeDataResponse but keeps
                // the two URLs it finds, exposed through getDownloadUrl.
                dynamicResponse.parseBody(payload);
                return dynamicResponse;
            } else if (81001 == actionId || 81000 == actionId) {
                // The ids from 81000 to 83003 all map to classes of the api package, each invoked
                // through parse or parseResponse.
                com.obnorex.merge.http.api.UserInfoResponse userInfoResponse = new com.obnorex.merge.http.api.UserInfoResponse();
                userInfoResponse.parse(payload);
                return userInfoResponse;
            } else if (81002 == actionId || 81003 == actionId) {
                com.obnorex.merge.http.api.ObjectResponse apiObjectResponse = new com.obnorex.merge.http.api.ObjectResponse();
                // parseResponse is the third entry name; its base form forwards to parseBody just
                // as parse does.
                apiObjectResponse.parseResponse(payload);
                return apiObjectResponse;
            } else if (81004 == actionId || 81005 == actionId) {
                com.obnorex.merge.http.api.RawBizResponse rawBizResponse = new com.obnorex.merge.http.api.RawBizResponse();
                rawBizResponse.parse(payload);
                return rawBizResponse;
            } else if (81006 == actionId || 81007 == actionId) {
                com.obnorex.merge.http.api.IntBizResponse intBizResponse = new com.obnorex.merge.http.api.IntBizResponse();
                intBizResponse.parse(payload);
                return intBizResponse;
            } else if (81008 == actionId || 81009 == actionId) {
                com.obnorex.merge.http.api.BooleanResponse booleanResponse = new com.obnorex.merge.http.api.BooleanResponse();
                booleanResponse.parseResponse(payload);
                return booleanResponse;
            } else if (82000 == actionId || 82001 == actionId) {
                com.obnorex.merge.http.api.SwitchResponse switchResponse = new com.obnorex.merge.http.api.SwitchResponse();
                switchResponse.parseResponse(payload);
                return switchResponse;
            } else if (82002 == actionId || 82003 == actionId) {
                com.obnorex.merge.http.api.StringResponse stringResponse = new com.obnorex.merge.http.api.StringResponse();
                stringResponse.parseResponse(payload);
                return stringResponse;
            } else if (82004 == actionId || 82005 == actionId) {
                com.obnorex.merge.http.api.FlagResponse flagResponse = new com.obnorex.merge.http.api.FlagResponse();
                flagResponse.parseResponse(payload);
                return flagResponse;
            } else if (82006 == actionId || 82007 == actionId) {
                com.obnorex.merge.http.api.BoolBizResponse boolBizResponse = new com.obnorex.merge.http.api.BoolBizResponse();
                boolBizResponse.parse(payload);
                return boolBizResponse;
            } else if (82008 == actionId || 82009 == actionId) {
                com.obnorex.merge.http.api.ArrayResponse arrayResponse = new com.obnorex.merge.http.api.ArrayResponse();
                arrayResponse.parseResponse(payload);
                return arrayResponse;
            } else if (83000 == actionId || 83001 == actionId) {
                com.obnorex.merge.http.api.CodeResponse codeResponse = new com.obnorex.merge.http.api.CodeResponse();
                codeResponse.parse(payload);
                return codeResponse;
            } else if (83002 == actionId || 83003 == actionId) {
                com.obnorex.merge.http.api.TextResponse textResponse = new com.obnorex.merge.http.api.TextResponse();
                textResponse.parseResponse(payload);
                return textResponse;
            }
        }

        // Reached for a null parse result or for an actionId that no branch tests, for example 0
        // or 12345.
        return null;
    }

    /**
     * Reads the envelope: actionId, code and msg. Subclasses read more under this name or under parse or
     * parseResponse; the base forms of those two read the envelope.
     */
    public void parseBody(String payload) {
        // No catch is needed, since JsonUtil.parseObject cannot declare the checked JSONException
        // here; a null result leaves all three fields untouched.
        JSONObject body = JsonUtil.parseObject(payload);
        if (body != null) {
            // Fields are overwritten, not merged: a missing key still overwrites, so actionId and
            // code become 0 and msg the empty string.
            actionId = body.optInt("actionId");
            code = body.optInt("code");
            msg = body.optString("msg");
        }
    }

    public void parse(String json) {
        // The call is virtual, so on a subclass that overrides parseBody this runs the subclass
        // version.
        parseBody(json);
    }

    public void parseResponse(String response) {
        // Same virtual forwarding as parse.
        parseBody(response);
    }

    public String getMsg() {
        // Returns "" until a parse sets msg, and stays "" for parsers that skip msg, such as
        // ActionResponse2 and SimpleActionResponse.
        return msg;
    }

    /**
     * the code of the response
     *
     * @return the response code
     */
    public int getCode() {
        // 0 before any parse and whenever code is absent; the subclasses here treat 200 as the
        // value that lets them read biz.
        return code;
    }

    /**
     * 获取actionId
     */
    public final int getActionId() {
        // Being final, subclasses cannot change it; CallbackResponse never sets actionId, so its
        // instances report 0.
        return actionId;
    }
}
