// Stand-in for the bytedance Rocket game SDK (qianmian): an optional SDK module passed to init.
package com.bytedance.ugame.framework.module.spi;

public interface IService {
}
