package cielo.orders.aidl;

import cielo.orders.aidl.ParcelableOrder;
import cielo.orders.aidl.ParcelableResultOrders;

interface IRemoteOrderService {
    ParcelableOrder createDraftOrder(String reference);
    boolean update(in ParcelableOrder order);
    ParcelableResultOrders retrieveOrders(int pageSize, int page, String clientId, String accessToken);
    ParcelableOrder retrieveOrderById(String orderId);
    ParcelableOrder findOrder(long amount, String cieloCode, String authCode);
    void refreshOrdersFromServer();
}
