/*
 * Holds the latest role id and level, updating each only from data that carries a real value.
 */
package com.xd.sdk;

import com.xd.XUtils;

/**
 * 游戏数据，保存最近上报的角色信息
 */
public class GameData {
    private String roleId;
    private int roleLevel;

    public void updateGameData(AnalysisData data) {
        // A null or empty id keeps the previous one. Likewise, a level must be above 0: after
        // level 5, an update carrying 0 leaves 5.
        if (XUtils.isNotEmpty(data.getRoleId())) {
            roleId = data.getRoleId();
        }
        if (data.getRoleLevel() > 0) {
            roleLevel = data.getRoleLevel();
        }
    }

    public String getRoleId() {
        return roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }
}
