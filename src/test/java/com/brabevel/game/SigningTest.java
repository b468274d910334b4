/*
 * Rebuilds the request signature by hand and compares it with getMsg. Non-null, non-empty values
 * are taken in key order and joined as key=value&, and the app key is appended. The result is
 * hashed with MD5 and written as 32 lowercase hex digits.
 */
package com.brabevel.game;

import static org.junit.Assert.assertEquals;

import com.brabevel.DemoCase;
import com.brabevel.yysdk.BrabeVelChannel;
import com.demo.AppActivity;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class SigningTest extends DemoCase {

    @Test
    public void signatureIsTheMd5OfTheFilledParametersInKeyOrderAndTheAppKey() throws Exception {
        startDemo();
        TreeMap<String, Object> map = new TreeMap<>(BrabeVelChannel.getInstance().getMsgData());
        assertEquals(AppActivity.gameId, map.get("game_id"));
        map.put("order_id", "A1");
        map.put("amount", 6);
        // The empty extend and the null note are left out, so the text holds amount=6&, game_id=…&
        // and order_id=A1& among the other keys in order.
        map.put("extend", "");
        map.put("note", null);
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            if (e.getValue() != null && !"".equals(e.getValue())) {
                plain.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        plain.append(AppActivity.appKey);
        byte[] digest = MessageDigest.getInstance("MD5").digest(plain.toString().getBytes(StandardCharsets.UTF_8));
        // %032x keeps the leading zeros that BigInteger would otherwise drop.
        assertEquals(String.format("%032x", new BigInteger(1, digest)), BrabeVelChannel.getInstance().getMsg(map));
    }
}
