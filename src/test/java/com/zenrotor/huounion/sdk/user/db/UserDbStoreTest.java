/*
 * Exercises UserDbStore in one pass: saving, updating by mem id, finding by username and mem id,
 * listing newest first, and deleting by username.
 */
package com.zenrotor.huounion.sdk.user.db;

import com.zenrotor.huounion.sdk.domain.pojo.UserDb;

import com.zenrotor.huounion.sdk.UnionTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class UserDbStoreTest extends UnionTestCase {

    @Test
    public void savesUpdatesFindsListsAndDeletes() throws Exception {
        UserDbStore store = UserDbStore.getInstance();
        store.saveUser(new UserDb("store-1", "older", "p1", "1"));
        // The sleep gives "newer" a later updateTime, so it lists first and counts as the latest
        // user.
        Thread.sleep(1100); // updateTime is kept in seconds
        UserDb newer = store.saveUser(new UserDb("store-2", "newer", "p2", "1"));
        int rows = store.listUsers().size();

        assertEquals("newer", store.listUsers().get(0).h_username);
        assertEquals(newer.get_id(), store.getLatestUser().get_id());
        // Saving the same mem id again keeps the row id and the row count. A null password leaves
        // the old "p2" in place.
        assertEquals(newer.get_id(), store.saveUser(new UserDb("store-2", "renamed", null, "1")).get_id());
        assertEquals(rows, store.listUsers().size());
        assertEquals("p2", store.findByUsername("renamed").h_password);
        assertEquals("store-1", store.findByUsername("older").sdk_mem_id);

        // Deleting by username removes the row, so it can no longer be found by its mem id.
        store.deleteByUsername("older");
        assertNull(store.findByMemId("store-1"));
        assertEquals(rows - 1, store.listUsers().size());
    }
}
