/*
 * Keys of the local Parse Server; the app's own (app_id, client_key, server_url) are in
 * src/main/res/values/strings.xml.
 */
module.exports = {
  port: 1337,
  appId: 'drweee',
  clientKey: 'drweee-client-key',
  masterKey: 'drweee-master-key',
  serverURL: 'http://127.0.0.1:1337/parse',
};
