package com.quavenor.lockscreen.data;

/**
 * 目录中资源的类型, 取自 DATA_TYPE. Each constant matches the data type of one parser, so
 * DataType.valueOf(DATA_TYPE) accepts exactly those names.
 */
public enum DataType {
	Dir, Game, Netgame, NetgameChannel, Comment
}
