// Stand-in for the TT game SDK (tt): the game's settings for init.
package com.wett.cooperation.container.bean;

public class GameInfo {
}
