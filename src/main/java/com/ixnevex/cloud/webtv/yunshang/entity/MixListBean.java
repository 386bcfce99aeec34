package com.ixnevex.cloud.webtv.yunshang.entity;

/**
 * An entry of a mixed live list (payload of JsonMixList): a live channel, as ProgramBean.
 */
public class MixListBean extends ProgramBean {
}
