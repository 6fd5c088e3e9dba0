// Stand-in for HMS Agent / HMS game and pay APIs (huawei): the role info the game saves.
package com.huawei.hms.support.api.entity.game;

public class GamePlayerInfo {
    public String area;
    public String rank;
    public String role;
    public String sociaty;
}
