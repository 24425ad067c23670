package com.zenrotor.huounion.sdk;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class InitTest extends UnionTestCase {

    @Test
    public void initReportsTheTestUserChannel() {
        assertEquals(1001, HuoUnionSDK.getInstance().getGameID());

        initGame();

        assertEquals("init 1 初始化成功", callback.await("init"));
    }
}
