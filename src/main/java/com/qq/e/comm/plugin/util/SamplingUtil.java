/*
 * Random sampling checks. The rate for isSampled is read from SM as a count out of 10000.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;

import java.util.Random;

import ServiceLocator.runtime.support.text.decode.StringDecryptorB;

public class SamplingUtil {
    /**
     * 随机对象，只实例化一次
     */
    private static final Random random = new Random(System.currentTimeMillis());

    /**
     * 概率采样 <br></> a/b
     *
     * @param a 命中概率的分子
     * @param b 命中概率的分母
     * @return 是否采样命中
     */
    public static boolean isHit(int a, int b) {
        // Short-circuits in order: if a or b is not positive it never hits; if a is at least b it
        // always hits without drawing; otherwise nextInt(b) is below a with chance a/b. For
        // example, a=3 and b=10 hits on draws 0 to 2.
        return a > 0 && b > 0 && (a >= b || random.nextInt(b) < a);
    }

    /**
     * 根据{@link SM}中配置的万分比概率，判断是否命中采样
     */
    public static boolean isSampled() {
        SM sm = GDTADManager.getInstance().getSM();
        // A null SM means no hit. The default rate of 10 is 10 in 10000, or 0.1 percent.
        return sm != null && isHit(sm.getInteger(StringDecryptorB.cacheMap(new byte[]{}, 27), 10), 10000);
    }

    /**
     * 空实现
     */
    public static void init() {

    }
}
