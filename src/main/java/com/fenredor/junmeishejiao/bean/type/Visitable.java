/*
 * Contract that each list item implements so it can report its own view type by handing itself to
 * a TypeFactory.
 */
package com.fenredor.junmeishejiao.bean.type;

/**
 * 实体类都实现接口
 * <p>
 * 首先定义接口方法type，第一个参数很重要，你们的实体类都要实现这个方法，用来作为你们item的类型，这里使用的是根据布局的id来定义
 * <p>
 * 我们使用一个比较关键的接口Visitable，定义type方法，所以我们的实体类都需要实现这个Visitable接口
 */
public interface Visitable {
    /**
     * Implementations pass themselves to the factory, so overload resolution picks the layout id
     * for their class.
     */
    int type(TypeFactory typeFactory);
}
