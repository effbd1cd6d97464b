package com.mitenex.zhuji.entity.eventbus;

/*EventBus 事件*/
public class DialogEntity {
}
